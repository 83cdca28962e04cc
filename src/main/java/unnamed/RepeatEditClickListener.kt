/*
 * On click, publishes a single-repeat option built from the view model's current scheduleRepeat to
 * that view model's repeatEvents.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.schedule.repeat.ScheduleRepeatEditActivity

class RepeatEditClickListener(private val activity: ScheduleRepeatEditActivity) :
    View.OnClickListener {

    /**
     * The view model is read through the activity on each access, so a click uses whatever view
     * model the activity holds at that moment.
     */
    private val viewModel get() = activity.viewModel

    override fun onClick(v: View?) {
        with(viewModel) {
            repeatEvents.value = RepeatOption.SingleRepeat(scheduleRepeat)
        }
    }
}
