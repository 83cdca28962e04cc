/*
 * Click listener that ends configuration on the push setting screen.
 */
package unnamed

import android.view.View

import com.peltavex.teamup.ui.setting.blocknotice.PushSettingActivity

class PushSettingClickListener(
    private val activity: PushSettingActivity
) : View.OnClickListener {

    /**
     * The companion scope exposes completeConfigurationOf on the activity; the clicked view is
     * ignored.
     */
    override fun onClick(view: View) = with(PushSettingActivity) { activity.completeConfigurationOf() }
}
