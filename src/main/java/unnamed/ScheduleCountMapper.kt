package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single

/**
 * Fetches again when the loaded list does not hold [count] items.
 */
internal class ScheduleCountMapper(private val owner: NoteRepository,
                                   private val count: Int,
                                   private val startTime: Long,
                                   private val endTime: Long)
    : Function<List<ViewModelBase>, Single<List<ViewModelBase>>>
{
    override fun apply(t: List<ViewModelBase>): Single<List<ViewModelBase>> {
        // Any size mismatch triggers a fresh fetch with the ALL filter, for example 7 notes loaded
        // when 10 were asked. An exact count is returned as is.
        return if (count != t.size) {
            owner.fetchInbox(startTime, count, false, endTime, NoticeFilter.ALL)
                    .flatMap(ScheduleCountFetchMapper(this))
        } else {
            Single.just(t)
        }
    }
}
