package unnamed

import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity

internal class ScheduleDetailConsumer<T>(private val activity: ScheduleDetailActivity) : qk<T> {
    override fun d(value: T) {
        // Each value must be a ViewStringDialogEvent; otherwise the cast throws.
        val event = value as ViewStringDialogEvent
        ScheduleDetailActivity.handleDialogEvent(activity, event)
    }
}
