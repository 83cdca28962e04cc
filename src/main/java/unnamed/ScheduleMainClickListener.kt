/*
 * On click, emits the view model's current range start and end as a SelectedDateRange calendar
 * action.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity

class ScheduleMainClickListener(val activity: ScheduleMainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        with(activity.viewModel) {
            dateRangeEvent.setValue(CalendarAction.SelectedDateRange(rangeStart, rangeEnd))
        }
    }
}
