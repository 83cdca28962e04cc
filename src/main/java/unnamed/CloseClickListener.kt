/*
 * Closes the popup notice screen on click by running the activity's back-press handling.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.popupnotice.PopupNoticeActivity

class CloseClickListener(private val activity: PopupNoticeActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
