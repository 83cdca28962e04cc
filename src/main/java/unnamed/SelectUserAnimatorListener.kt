/*
 * Animation callbacks for the user selection screen. They toggle the activity's animating flag and
 * adjust the list container, the bottom button row and the menu item.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.select.user.SelectUserActivity

class SelectUserAnimatorListener(
    private val activity: SelectUserActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // On end, the flag is cleared and translationY is reset to 0, so the list container rests
        // at its laid-out position.
        activity.setAnimating(false)
        (activity.findCachedViewById(R.id.userListContainer) as ConstraintLayout).translationY = 0f
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // The bottom button row is hidden only when no users are selected, while the menu item is
        // hidden at every start.
        if (activity.selectedAdapter.itemCount == 0) {
            (activity.findCachedViewById(R.id.user_list_select_bottom_btn) as LinearLayout).visibility = View.GONE
        }

        activity.menuItem?.isVisible = false
    }
}
