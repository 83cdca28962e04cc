package unnamed

import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Completes at once when the schedule cache exists; otherwise loads it on the cache thread.
 */
internal class ScheduleHeaderMapper(private val owner: ScheduleRepositoryImpl, private val day: Int) : Function<Boolean, Completable> {
    override fun apply(exists: Boolean): Completable {
        return if (exists) {
            Completable.complete()
        } else {
            // The cache is missing here, so the header days are loaded and mapped.
            owner.scheduleDataSource.getHolidays(day, 0)
                    .map(ScheduleHeaderFetchMapper(owner, day))
                    .toCompletable()
                    .subscribeOn(owner.cacheThread)

        }
    }
}
