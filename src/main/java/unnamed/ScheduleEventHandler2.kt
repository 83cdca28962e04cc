/*
 * Function that passes each ScheduleEventModel it is invoked with to the detail view model's
 * handleScheduleEvent.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailAndroidViewModel

class ScheduleEventHandler2(private val model: ScheduleDetailAndroidViewModel) : Function1<ScheduleEventModel, Unit> {
    override operator fun invoke(schedule: ScheduleEventModel) {
        model.handleScheduleEvent(schedule)
    }
}
