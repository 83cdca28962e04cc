/*
 * Defines a closed set of calendar actions, each subclass carrying only the dates, millisecond
 * values or text that one pick or selection needs, so a when over CalendarAction can cover every
 * case without an else branch.
 */
package unnamed

import java.time.LocalDate
import java.util.TimeZone

sealed class CalendarAction {
    class CalendarPickRequest(
        val startMillis: Long, val endMillis: Long?, val timeMillis: Long,
        limit: Int?, zone: TimeZone?, val pickMode: DateTimePickerDialog.PickMode
    ): CalendarAction() {
        // limit and zone are stored as given
        val limit: Int? = limit
        val zone: TimeZone? = zone
    }
    class SelectedDateRange(val timestamp: Long, val selectedDate: LocalDate): CalendarAction()
    class DateSelected(val localDate: LocalDate): CalendarAction()
    class DateRangeStart(val timestamp: Long, val startDate: LocalDate): CalendarAction()
    class DayTextSelected(val dayText: String): CalendarAction()
    class DayEventSelected(val localDate: LocalDate, val event: DayViewData): CalendarAction()
    /**
     * These three range actions carry the same single millis value, so only the subclass tells
     * start, end and single apart.
     */
    class DateRangeSingleStart(val millis: Long): CalendarAction()
    class DateRangeSingleEnd(val millis: Long): CalendarAction()
    class DateRangeSingle(val millis: Long) : CalendarAction()
}
