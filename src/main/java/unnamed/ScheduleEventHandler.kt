/*
 * Refreshes the schedule calendar view model when a received event is a schedule create, edit or
 * remove, and ignores all other event types.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainAndroidViewModel
import io.reactivex.functions.Consumer

internal class ScheduleEventHandler<T>(private val viewModel: ScheduleMainAndroidViewModel) : Consumer<T> {
    override fun accept(t: T) {
        // A value that is not an EventInfo fails here with a ClassCastException.
        t as EventInfo
        when (t.type) {
            "schedule.schedule", "schedule.edit", "schedule.remove" -> {
                viewModel.refresh()
            }
        }
    }
}
