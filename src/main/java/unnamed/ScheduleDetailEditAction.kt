/*
 * When invoked, emits a Dismiss event to the schedule detail view model's events live data.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailAndroidViewModel

internal class ScheduleDetailEditAction(private val viewModel: ScheduleDetailAndroidViewModel)
    : Function0<Unit>
{
    override fun invoke() {
        viewModel.events.value = ScheduleEvent.Dismiss
    }
}
