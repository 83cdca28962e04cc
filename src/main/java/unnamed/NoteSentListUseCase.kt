/*
 * Loads one page of sent notes and turns each into a NoteSentItem with user info attached.
 * getItemList picks a local-source query and a page mapper from the filter and the paging way. It
 * then flattens the page into single notes and fetches user info for each note. Next it fetches
 * the users for the note's confirm list, builds the item, and collects everything into one list.
 * NotesParameter carries the paging input, adding a cursor time and a filter to
 * PagedUseCase.Params.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.Single

class NoteSentListUseCase(
        private val noteRepository: NoteRepository,
        private val userRepository: TeamUserRepository) : PagedUseCase<NoteSentItem, NoteSentListUseCase.NotesParameter>() {

    override fun getItemList(parameter: NotesParameter): Single<List<NoteSentItem>> {
        // concatMapSingle waits for each note in turn, so the list keeps the source order.
        return when (parameter.filter) {
            // Before passes the note id as ByBookmark, After passes the cursor as ByUserGroup, and
            // Initial passes Unspecified; each mapper also receives size and cursorTime.
            NoteFilter.TOTAL -> when (parameter.way) {
                is NoteWay.Before -> noteRepository.localSource.fetchSharedByWay(NoteWayRepository.Way.ByBookmark(parameter.way.noteId))
                        .flatMap(ScheduleListMapper(noteRepository, parameter.size, parameter.cursorTime, parameter.way.noteId))
                is NoteWay.After -> noteRepository.localSource.fetchSharedByWay(NoteWayRepository.Way.ByUserGroup(parameter.way.cursor))
                        .flatMap(ChatSearchPageMapper(noteRepository, parameter.size, parameter.cursorTime, parameter.way.cursor))
                is NoteWay.Initial -> noteRepository.localSource.fetchSharedByWay(NoteWayRepository.Way.Unspecified)
                        .flatMap(PagedMembersMapper(noteRepository, parameter.size, parameter.cursorTime))
            }
            // The local-source query is the same as for TOTAL in each way, so only the mapper that
            // shapes the page differs between the two filters.
            NoteFilter.RESERVE -> when (parameter.way) {
                is NoteWay.Before -> noteRepository.localSource.fetchSharedByWay(NoteWayRepository.Way.ByBookmark(parameter.way.noteId))
                        .flatMap(TeamReserveQueryMapper(noteRepository, parameter.size, parameter.cursorTime, parameter.way.noteId))
                is NoteWay.After -> noteRepository.localSource.fetchSharedByWay(NoteWayRepository.Way.ByUserGroup(parameter.way.cursor))
                        .flatMap(RoomUsersMapper(noteRepository, parameter.size, parameter.cursorTime, parameter.way.cursor))
                is NoteWay.Initial -> noteRepository.localSource.fetchSharedByWay(NoteWayRepository.Way.Unspecified)
                        .flatMap(ScheduleReserveMapper(noteRepository, parameter.size, parameter.cursorTime))
            }
        }
                .flatMapObservable(ListFlattener)
                .concatMapSingle { note ->
                    userRepository.getSimpleUserInfo(note.noteGroupId, note.userId).map(NoteWithUserMapper(note))
                }
                .concatMapSingle { pair ->
                    val noteSentDetail = pair.first
                    // The first part of the pair supplies the group id and confirm list for the
                    // lookup below.
                    val user = pair.second

                    // The list passed is each confirm entry's startTime. A failing lookup fails
                    // the whole Single, since concatMapSingle passes the error on and toList then
                    // emits it.
                    userRepository.getSimpleUserInfoList(noteSentDetail.noteGroupId, noteSentDetail.confirmList.map { it.startTime })
                            .map(ListToPagedResultMapper(noteSentDetail))
                            .map(ScheduleMapper(this, noteSentDetail, user))
                }
                .toList()
    }

    /**
     * Turns a page list into a stream of single notes so each can be enriched in turn. An empty
     * page gives an empty stream and an empty result.
     */
    object ListFlattener : Function<List<NoteSentDetail>, Observable<NoteSentDetail>> {
        override fun apply(list: List<NoteSentDetail>) = Observable.fromIterable(list)
    }

    /**
     * cursorTime reaches every mapper, way and size go to the base Params, and filter picks the
     * query branch.
     */
    class NotesParameter(val cursorTime: Long, way: NoteWay, size: Int, val filter: NoteFilter) : PagedUseCase.Params(way, size)

    /**
     * getItemList's when covers exactly these two values, so a new filter needs its own branch
     * there.
     */
    enum class NoteFilter {
        TOTAL, RESERVE
    }
}
