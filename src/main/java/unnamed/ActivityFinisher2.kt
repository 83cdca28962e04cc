/*
 * Rx consumer that ignores the emitted value, sets the dialog activity's result to RESULT_OK, then
 * finishes it.
 */
package unnamed

import android.app.Activity
import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogActivity
import io.reactivex.functions.Consumer

class ActivityFinisher2<T>(private val activity: TeamSwitchDialogActivity): Consumer<T> {

    override fun accept(u: T) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
