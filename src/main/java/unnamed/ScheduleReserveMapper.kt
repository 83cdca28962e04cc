/*
 * Rx step that checks whether a load of reserved sent notes returned exactly count items.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single
import unnamed.TeamUpApiClient.NoticeFilter

/**
 * Fetches again when the loaded list does not hold [count] items.
 */
internal class ScheduleReserveMapper(val owner: NoteRepository,
                                     private val count: Int,
                                     private val startTime: Long)
    : Function<List<NoteSentDetail>, Single<List<NoteSentDetail>>>
{
    override fun apply(t: List<NoteSentDetail>): Single<List<NoteSentDetail>> {
        // On any mismatch, for example count 10 with 7 loaded, it fetches recent sent notes from
        // startTime with the RESERVE filter and passes them to ScheduleReserveFetchMapper; equal
        // sizes pass through.
        return if (count != t.size) {
            owner.fetchRecentSent(startTime, count, NoticeFilter.RESERVE)
                    .flatMap(ScheduleReserveFetchMapper(this))
        } else {
            Single.just(t)
        }
    }
}
