/*
 * Time-selection listener for the schedule screen. Start times are always allowed, and an end
 * selection posts a DateSelected action and loads that date's month before returning true.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity

class ScheduleDateSelectListener(private val activity: ScheduleMainActivity) : DateTimePickerDialog.TimeSelectionListener {
    override fun isStartAllowed(dateMillis: Long) = true

    override fun isEndAllowed(dateMillis: Long): Boolean {
        with(activity.viewModel) {
            val date = DateConverter.timeStampToDate(dateMillis)
            actionLiveData.setValue(CalendarAction.DateSelected(date))
            loadMonth(date, CalendarMonthOffset.THIS_MONTH)
        }
        return true
    }
}
