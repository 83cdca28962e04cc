package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailAndroidViewModel

class ScheduleEventFilter(val viewModel: ScheduleDetailAndroidViewModel) : EventPredicate {
    override fun test(o: Any): Boolean {
        // Throws ClassCastException unless o is an EventInfo; keeps only this schedule's events.
        var event = o as EventInfo
        return this.viewModel.scheduleIndex == event.schedule.index
    }
}
