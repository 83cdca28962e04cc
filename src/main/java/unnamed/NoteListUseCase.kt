/*
 * Loads one page of note inbox entries. A local query chosen by filter and paging direction yields
 * wrappers, and each wrapper is enriched with its sender's user info from the user repository
 * before the page is returned as a list.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.Single

class NoteListUseCase(
    private val noteRepository: NoteRepository,
    private val userRepository: TeamUserRepository
): PagedUseCase<NoteInbox, NoteListUseCase.NoteListParam>() {
    /**
     * Turns the fetched list into a stream so that each wrapper can be looked up on its own; an
     * empty list completes with no items.
     */
    object ListFlattener: Function<List<NoteInboxWrapper>, Observable<NoteInboxWrapper>> {
        override fun apply(t: List<NoteInboxWrapper>): Observable<NoteInboxWrapper> {
            return Observable.fromIterable(t)
        }
    }

    /**
     * Adds a timestamp and a filter to the base paging params; the timestamp is handed to every
     * mapper in getItemList.
     */
    class NoteListParam(val timestamp: Long, way: NoteWay, page: Int, val filter: NoteFilter): PagedUseCase.Params(way, page)
    enum class NoteFilter {
        TOTAL, UNREAD
    }

    override fun getItemList(parameter: NoteListParam): Single<List<NoteInbox>> {
        // NoteFilter 와 NoteWay 에 따라 localSource 를 다르게 호출한다.
        val way = parameter.way
        // UNREAD reads through fetchFavoritesByWay, and TOTAL reads through fetchNotesByWay; both
        // use the same way mapping.
        val source = if (parameter.filter != NoteFilter.UNREAD) {
            // Initial maps to Unspecified, Before to ByBookmark on its noteId, and After to
            // ByUserGroup on its cursor; because NoteWay is sealed, this when is exhaustive and
            // needs no else branch.
            when(way) {
                is NoteWay.Initial -> {
                    noteRepository
                        .localSource
                        .fetchNotesByWay(NoteWayRepository.Way.Unspecified)
                        .flatMap(ConditionalFetchMapper(noteRepository, parameter.size, parameter.timestamp))
                }
                is NoteWay.Before -> {
                    noteRepository
                        .localSource
                        .fetchNotesByWay(NoteWayRepository.Way.ByBookmark(way.noteId))
                        .flatMap(ScheduleCountMapper(noteRepository, parameter.size, parameter.timestamp, way.noteId))
                }
                is NoteWay.After -> {
                    noteRepository
                        .localSource
                        .fetchNotesByWay(NoteWayRepository.Way.ByUserGroup(way.cursor))
                        .flatMap(TeamCountQueryMapper(noteRepository, parameter.size, parameter.timestamp, way.cursor))
                }
            }
        } else {
            // Unlike the total branch, Before and After share UnreadMessagesMapper and differ only
            // in passing noteId or cursor as its last argument.
            when(way) {
                is NoteWay.Initial -> {
                    noteRepository
                        .localSource
                        .fetchFavoritesByWay(NoteWayRepository.Way.Unspecified)
                        .flatMap(PagedUnreadLoader(noteRepository, parameter.size, parameter.timestamp))
                }
                is NoteWay.Before -> {
                    noteRepository
                        .localSource
                        .fetchFavoritesByWay(NoteWayRepository.Way.ByBookmark(way.noteId))
                        .flatMap(UnreadMessagesMapper(noteRepository, parameter.size, parameter.timestamp, way.noteId))
                }
                is NoteWay.After -> {
                    noteRepository
                        .localSource
                        .fetchFavoritesByWay(NoteWayRepository.Way.ByUserGroup(way.cursor))
                        .flatMap(UnreadMessagesMapper(noteRepository, parameter.size, parameter.timestamp, way.cursor))
                }
            }
        }

        // One user lookup per note; concatMapEager runs lookups concurrently but emits in source
        // order. A failed lookup fails the whole list, and an empty source
        // gives an empty list.
        return source.flatMapObservable(ListFlattener)
            .concatMapEager { noteInbox ->
                userRepository
                    .getSimpleUserInfo(noteInbox.teamIndex, noteInbox.userId)
                    .map { simpleUserInfo ->
                        Pair(noteInbox, simpleUserInfo)
                    }
                    .toObservable()
            }
            .map { pair ->
                val noteInbox = pair.first
                val simpleUserInfo = pair.second
                // Builds a fresh NoteInbox from six wrapper fields plus the looked-up user info;
                // toList then collects them in source order.
                NoteInbox(
                    noteInbox.teamIndex,
                    noteInbox.noteIndex,
                    noteInbox.title,
                    noteInbox.created,
                    noteInbox.fileCount,
                    noteInbox.readTime,
                    simpleUserInfo
                )
            }.toList()

    }
}
