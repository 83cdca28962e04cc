package unnamed

import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.Single

class NoteListUseCase(
    private val noteRepository: NoteRepository,
    private val userRepository: TeamUserRepository
): UseCaseBase<NoteInbox, NoteListUseCase.NoteListParam>() {
    /**
     * Splits one fetched list into single items so each can get its user info separately.
     */
    object ListFlattener: Function<List<NoteInboxWrapper>, Observable<NoteInboxWrapper>> {
        override fun apply(t: List<NoteInboxWrapper>): Observable<NoteInboxWrapper> {
            return Observable.fromIterable(t)
        }
    }

    /**
     * timestamp and page reach every loader unchanged; filter picks inbox or unread source.
     */
    class NoteListParam(val timestamp: Long, way: NoteWay, page: Int, val filter: NoteFilter): UseCaseBase.Params(way, page)
    enum class NoteFilter {
        TOTAL, UNREAD
    }

    override fun getNotes2(parameter: NoteListParam): Single<List<NoteInbox>> {
        // NoteFilter 와 NoteWay 에 따라 localSource 를 다르게 호출한다.
        val way = parameter.way
        // Every filter except UNREAD, so TOTAL, reads the full inbox; UNREAD reads only unread
        // notes.
        val source = if (parameter.filter != NoteFilter.UNREAD) {
            when(way) {
                is NoteWay.Initial -> {
                    noteRepository
                        .localSource
                        .fetchInbox(NoteLocalSource.Query.Initial)
                        .flatMap(InboxNoteLoader(noteRepository, parameter.page, parameter.timestamp))
                }
                is NoteWay.Before -> {
                    // Before anchors on a note id and After on a cursor; the loader also receives
                    // that anchor.
                    noteRepository
                        .localSource
                        .fetchInbox(NoteLocalSource.Query.Before(way.noteId))
                        .flatMap(ScheduleCountMapper(noteRepository, parameter.page, parameter.timestamp, way.noteId))
                }
                is NoteWay.After -> {
                    noteRepository
                        .localSource
                        .fetchInbox(NoteLocalSource.Query.After(way.cursor))
                        .flatMap(TeamCountQueryMapper(noteRepository, parameter.page, parameter.timestamp, way.cursor))
                }
            }
        } else {
            when(way) {
                is NoteWay.Initial -> {
                    noteRepository
                        .localSource
                        .fetchUnread(NoteLocalSource.Query.Initial)
                        .flatMap(PagedUnreadLoader(noteRepository, parameter.page, parameter.timestamp))
                }
                is NoteWay.Before -> {
                    noteRepository
                        .localSource
                        .fetchUnread(NoteLocalSource.Query.Before(way.noteId))
                        .flatMap(UnreadMessagesMapper(noteRepository, parameter.page, parameter.timestamp, way.noteId))
                }
                is NoteWay.After -> {
                    noteRepository
                        .localSource
                        .fetchUnread(NoteLocalSource.Query.After(way.cursor))
                        .flatMap(UnreadAfterLoader(noteRepository, parameter.page, parameter.timestamp, way.cursor))
                }
            }
        }

        // One user lookup per note; flatMapSingle emits in completion order, so the result can
        // differ from source order. A failed lookup fails the whole list, and an empty source
        // gives an empty list.
        return source.flatMapObservable(ListFlattener)
            .flatMapSingle { noteInbox ->
                userRepository
                    .getSimpleUserInfo(noteInbox.getInboxType(), noteInbox.userId)
                    .map { simpleUserInfo ->
                        Pair(noteInbox, simpleUserInfo)
                    }
            }
            .map { pair ->
                val noteInbox = pair.first
                val simpleUserInfo = pair.second
                // Rebuilds each note with the resolved user info; all other fields come from the
                // wrapper.
                NoteInbox(
                    noteInbox.getInboxType(),
                    noteInbox.getInboxId(),
                    noteInbox.getSendTo(),
                    noteInbox.getUnreadCount(),
                    noteInbox.getMessage(),
                    noteInbox.getSendAt(),
                    simpleUserInfo
                )
            }.toList()

    }
}
