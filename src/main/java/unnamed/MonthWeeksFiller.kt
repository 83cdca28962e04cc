/*
 * Completes one month's week rows with next-month days and appends the resulting month to a shared
 * weeks list. The list's current size becomes the new month's index, so the order of calls fixes
 * each month's index.
 */
package unnamed

import java.time.YearMonth

internal class MonthWeeksFiller(
    private val fillMode: GridEndState,
    private val targetWeekCount: Int,
    private val weeks: MutableList<CalendarMonth>,
    private val month: YearMonth,
    private val weekIndex: Int
) : (List<List<CalendarDay>>) -> Boolean {

    override fun invoke(ephemeralMonthWeeks: List<List<CalendarDay>>): Boolean {
        val list = ephemeralMonthWeeks.toMutableList()
        // Pad the last week with days of the next month
        if (list.last().size < 7 && fillMode == GridEndState.END_OF_ROW ||
            fillMode == GridEndState.END_OF_GRID
        ) {
            val forLastWeek = list.last()
            val lastDate = forLastWeek.last().date
            val daysToAdd = (1..(7 - forLastWeek.size)).map { CalendarDay(lastDate.plusDays(it.toLong()), CalendarMonthOffset.NEXT_MONTH) }
            list[list.lastIndex] = forLastWeek.plus(daysToAdd)
        }

        // For END_OF_GRID, add next-month days until targetWeekCount full weeks exist
        while (list.size < targetWeekCount && fillMode == GridEndState.END_OF_GRID || list.size == targetWeekCount &&
            list.last().size < 7 && fillMode == GridEndState.END_OF_GRID
        ) {
            val forNewWeek = list.last().last()
            val newWeekDays = (1..7).map { CalendarDay(forNewWeek.date.plusDays(it.toLong()), CalendarMonthOffset.NEXT_MONTH) }
            if (list.last().size < 7) {
                list[list.lastIndex] = list.last().plus(newWeekDays).take(7)
            } else {
                list.add(newWeekDays)
            }
        }
        return weeks.add(CalendarMonth(month, list, weeks.size, weekIndex))
    }

}
