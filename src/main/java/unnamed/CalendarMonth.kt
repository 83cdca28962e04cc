package unnamed

import java.time.YearMonth

/** One page of a calendar: the month and its weeks of days (days of the months around it fill the first and last week). */
data class CalendarMonth(
    val yearMonth: YearMonth,
    val weekDays: List<List<CalendarDay>>,
    val indexInSameMonth: Int,
    val numberOfSameMonth: Int
)
