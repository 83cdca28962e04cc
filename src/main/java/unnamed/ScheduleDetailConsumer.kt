/*
 * An observer that casts each value to ViewStringDialogEvent and hands it to the schedule detail
 * activity's dialog handler.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity
import androidx.lifecycle.Observer

internal class ScheduleDetailConsumer<T>(private val activity: ScheduleDetailActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val event = value as ViewStringDialogEvent
        activity.handleDialogEvent(event)
    }
}
