/*
 * Rx step that checks a loaded inbox list against the expected count.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class TeamCountQueryMapper(
    internal val repository: NoteRepository,
    private val count: Int,
    private val fromTime: Long,
    private val toTime: Long
) : Function<List<NoteInboxWrapper>, Single<List<NoteInboxWrapper>>> {
    override fun apply(o: List<NoteInboxWrapper>): Single<List<NoteInboxWrapper>> {
        val list = o
        // A size mismatch, such as 18 items for a count of 20, refetches all notices from fromTime
        // to toTime and runs NotesListConsumer2 on the result. A list of exactly count items is
        // emitted unchanged.
        if (count != list.size) {
            return repository.fetchInbox(fromTime, count, true, toTime, TeamUpApiClient.NoticeFilter.ALL)
                .doOnSuccess(NotesListConsumer2(this))
        }
        return Single.just(list)
    }
}
