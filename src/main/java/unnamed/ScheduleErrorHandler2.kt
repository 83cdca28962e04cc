package unnamed

import kotlin.jvm.internal.Lambda

import com.peltavex.teamup.domain.schedule.ScheduleError
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailAndroidViewModel

class ScheduleErrorHandler2(private val viewModel: ScheduleDetailAndroidViewModel) : Lambda<Unit>(1),
    Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        // Only ScheduleError reaches the view model; other failures are just printed.
        if (throwable is ScheduleError) {
            viewModel.handleScheduleError(throwable)
        } else {
            throwable.printStackTrace()
        }
    }
}
