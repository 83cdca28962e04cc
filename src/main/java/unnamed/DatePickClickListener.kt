/*
 * Click handler that asks the schedule screen for a date-only picker.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity

internal class DatePickClickListener(private val activity: ScheduleMainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity.viewModel) {
            // Selected, minimum and maximum dates go out as timestamps through calendarEvent.
            // setValue must run on the main thread, where onClick is called.
            calendarEvent.setValue(CalendarAction.CalendarPickRequest(
                DateConverter.dateToTimeStamp(selectedDate),
                DateConverter.dateToTimeStamp(minDate),
                DateConverter.dateToTimeStamp(maxDate),
                null, null,
                DateTimePickerDialog.PickMode.DATE_PICK))
        }
    }
}
