/*
 * When the animation ends, shows the kick screen's selected-users scroll view, resets the user
 * list's vertical offset, adds the given view to the selected layout and scrolls that row to its
 * right end.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.peltavex.teamup.ui.chat.kick.ChatKickActivity

internal class KickAnimationListener(
    private val activity: ChatKickActivity,
    private val view: View
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        ChatKickActivity.getSelectedScrollView(activity).visibility = View.VISIBLE
        activity.getUserListView().translationY = (0f)

        try {
            // addView throws IllegalStateException if the view already has a parent; the error is
            // printed and the scroll step still runs.
            ChatKickActivity.getSelectedUserLayout(activity).addView(view)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // Posting defers the scroll until after layout, so fullScroll sees a width that includes
        // the newly added view.
        ChatKickActivity.getSelectedScrollView(activity).post { ChatKickActivity.getSelectedScrollView(activity).fullScroll(View.FOCUS_RIGHT) }
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
    }
}
