/*
 * RxJava Action that, when run, sets the view model's repeat state to Toggle(false).
 */
package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.ui.schedule.post.PostScheduleAndroidViewModel

class PostScheduleStateRunnable(val viewModel: PostScheduleAndroidViewModel) : Action {
    override fun run() {
        viewModel.repeatState.value = ScheduleRepeatState.Toggle(false)
    }
}
