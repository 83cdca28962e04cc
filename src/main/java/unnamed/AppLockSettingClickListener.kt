/*
 * Opens the system security settings screen from the given activity whenever the bound view is
 * clicked; the view itself is ignored.
 */
package unnamed

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.peltavex.teamup.ui.setting.lock.AppLockSettingActivity

class AppLockSettingClickListener(val activity: AppLockSettingActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
    }
}
