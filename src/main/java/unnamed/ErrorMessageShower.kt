package unnamed

import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity
import androidx.lifecycle.Observer

class ErrorMessageShower(
    val activity: PostScheduleActivity
) : Observer<Int> {
    override fun onChanged(i: Int) {
        // i is a string resource id. Nothing is shown when getSupportActionBar() returns null.
        activity.supportActionBar?.setTitle(activity.getString(i))
    }
}
