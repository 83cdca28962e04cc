/*
 * Handles a picked timestamp for the search date range. For an all-day TimeZoneSelection the date
 * becomes the new start, and otherwise it becomes the new end.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.search.ScheduleSearchActivity
import java.time.temporal.ChronoUnit

class ScheduleSearchDateListener(
    private val activity: ScheduleSearchActivity,
    private val pickerState: ScheduleRange
) : (Long) -> Unit {
    override fun invoke(stamp: Long) {
        // The cast throws ClassCastException for any other kind of ScheduleRange.
        if ((pickerState as ScheduleRange.TimeZoneSelection).allDay) {
            val model = activity.viewModel
            val newDate = DateTimeUtils.timeStampToDate(stamp)

            // Keep the range at most 180 days and the end after the start by shifting the end date.
            if (newDate.until(model.endDate, ChronoUnit.DAYS) > 180 || newDate > model.endDate) {
                // The months and days of the old range are carried over. For example, with a
                // 2-month-3-day range, the new end is the new start plus 2 months and 3 days.
                val between = model.startDate.until(model.endDate)
                val futureEnd = newDate.plusMonths(between.months.toLong()).plusDays(between.days.toLong())
                model.updateEndDate(futureEnd)
            }

            // Both the plain field and the observable value are set to the new start.
            model.startDate = newDate

            model.startDateData.value = newDate
        } else {
            val model = activity.viewModel
            model.updateEndDate(DateTimeUtils.timeStampToDate(stamp))
        }
    }
}
