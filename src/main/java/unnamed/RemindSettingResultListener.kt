/*
 * When the remind setting view model posts a result, returns RESULT_OK with pushTimeIndex and
 * remindShowContent extras and finishes the activity.
 */
package unnamed

import android.app.Activity
import com.peltavex.teamup.ui.setting.remind.RemindSettingActivity
import com.peltavex.teamup.ui.setting.remind.RemindSettingViewModel
import androidx.lifecycle.Observer

class RemindSettingResultListener(private val activity: RemindSettingActivity) : Observer<Any> {
    override fun onChanged(result: Any) {
        (result as RemindSettingViewModel.Result).run {
            activity.run {
                // The extras are added to intent after it is passed to setResult; a non-Result
                // value throws ClassCastException.
                setResult(Activity.RESULT_OK, intent)
                intent.putExtra("pushTimeIndex", pushTimeIndex)
                intent.putExtra("remindShowContent", remindShowContent)
                finish()
            }
        }
    }
}
