/*
 * An Rx predicate that keeps only events whose schedule sequence equals the view model's current
 * schedule index.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailAndroidViewModel
import io.reactivex.functions.Predicate

class ScheduleEventFilter(val viewModel: ScheduleDetailAndroidViewModel) : Predicate<Any> {
    override fun test(o: Any): Boolean {
        // Any input that is not an EventInfo throws ClassCastException here.
        var event = o as EventInfo
        return this.viewModel.scheduleIndex == event.schedule.scheduleSeq
    }
}
