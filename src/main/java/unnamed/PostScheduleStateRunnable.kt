package unnamed

import com.peltavex.teamup.ui.schedule.post.PostScheduleAndroidViewModel

class PostScheduleStateRunnable(val viewModel: PostScheduleAndroidViewModel) : Task {
    override fun run() {
        // Running this switches the repeat state off by pushing Toggle(false).
        viewModel.repeatState.update(ScheduleRepeatState.Toggle(false))
    }
}
