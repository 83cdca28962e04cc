/*
 * Checks a schedule before saving by throwing the first error that applies: empty title, a
 * dateLiveData date before the start date, then an end before the start. A null date skips the
 * date check.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.post.PostScheduleAndroidViewModel
import io.reactivex.functions.Action

internal class ScheduleSaveAction(private val viewModel: PostScheduleAndroidViewModel)
    : Action
{
    override fun run() {
        when {
            viewModel.title.isEmpty() -> throw PostScheduleAndroidViewModel.Error.EmptyTitle
            viewModel.dateLiveData.value?.let { it < viewModel.startDateTime.toLocalDate() } == true
                -> throw PostScheduleAndroidViewModel.Error.BeforeStart
            // An all-day schedule may start and end at the same time; a timed one may not.
            viewModel.startDateTime > viewModel.endDateTime
                    || (!viewModel.isAllDay && viewModel.startDateTime.isEqual(viewModel.endDateTime))
                -> throw PostScheduleAndroidViewModel.Error.EndBeforeStart
        }
    }
}
