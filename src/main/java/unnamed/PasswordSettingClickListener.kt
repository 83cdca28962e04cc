/*
 * On a tap, asks the lifecycle callbacks to launch the insert-password screen after a delay, in
 * setting-configuration mode, from the given activity.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.peltavex.teamup.ui.setting.lock.InsertPasswordActivity

class PasswordSettingClickListener(
        private val presenter: AppLockLifecycleCallbacks,
        private val activity: Activity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        presenter.launchInsertPasswordDelayed(
                activity,
                InsertPasswordActivity.LaunchType.LAUNCH_SETTING_CONFIG
        )
    }
}
