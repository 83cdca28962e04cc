/*
 * Forwards a clicked date and its CalendarMonthOffset to onDateClick on the schedule activity's
 * view model.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity
import java.time.LocalDate

class ScheduleDateOwnerAction(val activity: ScheduleMainActivity) : (LocalDate, CalendarMonthOffset) -> Unit {
    override operator fun invoke(localDate: LocalDate, owner: CalendarMonthOffset) {
        activity.viewModel.onDateClick(localDate, owner)
    }
}
