/*
 * Passes each calendar action straight to the schedule activity's handleAction.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity

class ScheduleActionHandler(
    private val activity: ScheduleMainActivity
) : Function1<CalendarAction, Unit> {
    override fun invoke(action: CalendarAction) {
        activity.handleAction(action)
    }
}
