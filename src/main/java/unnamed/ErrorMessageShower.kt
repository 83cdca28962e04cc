package unnamed

import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity

class ErrorMessageShower(
    val activity: PostScheduleActivity
) : qk<Int> {
    override fun d(i: Int) {
        // i is a string resource id. Nothing is shown when getSupportActionBar() returns null.
        activity.getSupportActionBar()?.z(activity.getString(i))
    }
}
