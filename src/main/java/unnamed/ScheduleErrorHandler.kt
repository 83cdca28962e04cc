/*
 * Passes schedule errors to the detail view model's handler and only prints the stack trace of any
 * other throwable.
 */
package unnamed

import com.peltavex.teamup.domain.schedule.ScheduleError
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailAndroidViewModel

class ScheduleErrorHandler(val viewModel: ScheduleDetailAndroidViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (throwable is ScheduleError) {
            viewModel.handleScheduleError(throwable)
        } else {
            throwable.printStackTrace()
        }
    }
}
