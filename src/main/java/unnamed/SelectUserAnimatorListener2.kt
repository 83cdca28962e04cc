/*
 * After the user-list animation ends, marks the activity's animation as ended, resets the list
 * container's vertical offset and shows controls by select mode: the bottom button only in mode 5,
 * the menu item in every other mode. When showHeader is set, a ScrollToLastRunnable is posted to
 * the header list so it runs after layout.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.select.user.SelectUserActivity

class SelectUserAnimatorListener2(
    private val activity: SelectUserActivity,
    private val showHeader: Boolean
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        SelectUserActivity.setAnimationEnded(activity, true)
        (activity.findCachedViewById(R.id.userListContainer) as ConstraintLayout).translationY = 0f

        try {
            // An IllegalStateException here is printed and swallowed, so the menu and header steps
            // still run.
            if (activity.selectMode == 5) {
                (activity.findCachedViewById(R.id.user_list_select_bottom_btn) as LinearLayout).visibility = View.VISIBLE
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // A null menuItem is skipped, and mode 5 uses the bottom button instead.
        if ((activity.menuItem != null) && (activity.selectMode != 5)) {
            activity.menuItem!!.setVisible(true)
        }

        if (showHeader) {
            (activity.findCachedViewById(R.id.user_list_select_header_container) as RecyclerView).post(
                ScrollToLastRunnable(activity)
            )
        }
    }
}
