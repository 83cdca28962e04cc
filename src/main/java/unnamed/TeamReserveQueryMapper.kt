/*
 * Rx step that checks a loaded list of sent notes against the expected count.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class TeamReserveQueryMapper(
    internal val repository: NoteRepository,
    private val count: Int,
    private val fromTime: Long,
    private val toTime: Long
) : Function<List<NoteSentDetail>, Single<List<NoteSentDetail>>> {
    override fun apply(o: List<NoteSentDetail>): Single<List<NoteSentDetail>> {
        val list = o
        // When the size differs from count, reserved notices from fromTime to toTime are refetched
        // and passed to NotesRefreshCallback. Otherwise the list is emitted unchanged.
        if (count != list.size) {
            return repository.fetchSent(fromTime, count, false, toTime, TeamUpApiClient.NoticeFilter.RESERVE)
                .doOnSuccess(NotesRefreshCallback(this))
        }
        return Single.just(list)
    }
}
