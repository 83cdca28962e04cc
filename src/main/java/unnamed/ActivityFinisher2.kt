package unnamed

import android.app.Activity
import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogActivity

class ActivityFinisher2<T>(private val activity: TeamSwitchDialogActivity): Consumer2<T> {

    /**
     * The emitted value is ignored. Any value sets RESULT_OK and finishes the activity.
     */
    override fun accept(u: T) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
