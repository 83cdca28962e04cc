/*
 * However the dialog is dismissed, asks the lock callbacks to launch the password screen after a
 * delay, in settings-configuration mode.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import com.peltavex.teamup.ui.setting.lock.InsertPasswordActivity

class PasswordDialogDismissListener(val settings: AppLockLifecycleCallbacks, val activity: Activity) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        settings.launchInsertPasswordDelayed(activity, InsertPasswordActivity.LaunchType.LAUNCH_SETTING_CONFIG)
    }
}
