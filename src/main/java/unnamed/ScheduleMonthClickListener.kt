package unnamed

import android.view.View
import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity

internal class ScheduleMonthClickListener(private val activity: ScheduleMainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ScheduleMainActivity.viewModelOf(activity).apply {
            // Marks today as selected first, then moves the calendar to the current month.
            _actionLiveData.k(OverlayAction.DateSelected(today))
            moveToDate(today, PeriodType.THIS_MONTH)
        }
    }
}
