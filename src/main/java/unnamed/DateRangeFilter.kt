/*
 * A closed set of date filters: two kinds of start-to-end range, told apart only by their type, or
 * no range.
 */
package unnamed

import java.time.LocalDate

sealed class DateRangeFilter {
    class PeriodRange(val startDate: LocalDate, val endDate: LocalDate): DateRangeFilter()
    object NoRange: DateRangeFilter()
    class ScheduleRange(val startDate: LocalDate, val endDate: LocalDate): DateRangeFilter()
}
