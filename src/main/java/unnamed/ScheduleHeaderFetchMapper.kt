package unnamed

import com.peltavex.teamup.data.schedule.HolidayResponseResult
import io.reactivex.functions.Function
import java.time.LocalDate

/**
 * Files the holidays of one year under their "year-month" keys of the repository's holiday cache.
 * Months without a holiday get no key.
 */
internal class ScheduleHeaderFetchMapper(private val owner: ScheduleRepositoryImpl, private val year: Int) :
    Function<HolidayResponseResult, Map<String, List<HolidayItem>>> {
    override fun apply(response: HolidayResponseResult): Map<String, List<HolidayItem>> {
        val holidays = response.result.map {
            HolidayItem(it.seq, it.name, LocalDate.parse(it.date, ScheduleRepositoryImpl.dateFormatter))
        }
        return holidays
            .groupBy { ScheduleRepositoryImpl.cacheKey(Pair(it.date.year, it.date.monthValue)) }
            .also { owner.holidayCache.putAll(it) }
    }
}
