/*
 * Rx step that checks whether an inbox load returned exactly count items.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single
import unnamed.TeamUpApiClient.NoticeFilter

/**
 * Fetches again when the loaded list does not hold [count] items.
 */
internal class ScheduleCountMapper(val owner: NoteRepository,
                                   private val count: Int,
                                   private val startTime: Long,
                                   private val endTime: Long)
    : Function<List<NoteInboxWrapper>, Single<List<NoteInboxWrapper>>>
{
    override fun apply(t: List<NoteInboxWrapper>): Single<List<NoteInboxWrapper>> {
        // Any size mismatch, more or fewer, triggers a refetch: with count 20 and 15 loaded, it
        // calls fetchInbox from startTime to endTime for all notices and hands the result to
        // ScheduleCountFetchMapper with this mapper; with 20 loaded, the list passes through.
        return if (count != t.size) {
            owner.fetchInbox(startTime, count, false, endTime, NoticeFilter.ALL)
                    .flatMap(ScheduleCountFetchMapper(this))
        } else {
            Single.just(t)
        }
    }
}
