/*
 * Function that writes the given TextSpec into the schedule activity's toolbar title view.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity

class ToolbarTitleSetter(val activity: ScheduleMainActivity) : (TextSpec) -> Unit {

    override fun invoke(spec: TextSpec) {
        activity.binding.toolbarTitle.setViewString(spec, )
    }
}
