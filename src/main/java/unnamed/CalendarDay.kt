package unnamed

import java.time.LocalDate

/** One day cell of a calendar month: its date, and whether it belongs to the month shown or the one before or after it. */
data class CalendarDay(val date: LocalDate, val monthOffset: CalendarMonthOffset)
