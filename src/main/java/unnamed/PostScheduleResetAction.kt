/*
 * As a no-argument function, sets the view model's repeat state back to
 * ScheduleRepeatState.Nothing.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.post.PostScheduleAndroidViewModel

class PostScheduleResetAction(private val model: PostScheduleAndroidViewModel) : () -> Unit {
    override fun invoke(): Unit {
        model.repeatState.value = ScheduleRepeatState.Nothing
        return Unit
    }
}
