/*
 * On click, selects today's date in the calendar view model and then loads the current month for
 * it.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity

internal class ScheduleMonthClickListener(private val activity: ScheduleMainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.viewModel.apply {
            actionLiveData.setValue(CalendarAction.DateSelected(today))
            loadMonth(today, CalendarMonthOffset.THIS_MONTH)
        }
    }
}
