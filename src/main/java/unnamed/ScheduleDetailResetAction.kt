/*
 * As a no-argument function, sends Reset and then Dismiss, in that order, to the view model's
 * events.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailAndroidViewModel

class ScheduleDetailResetAction(private val model: ScheduleDetailAndroidViewModel) : () -> Unit {
    override fun invoke(): Unit {
        model.events.setValue(ScheduleEvent.Reset)
        model.events.setValue(ScheduleEvent.Dismiss)
        return Unit
    }
}
