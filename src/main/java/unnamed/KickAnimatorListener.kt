/*
 * When the kick animation ends, restores the activity's layout: it shows the scroll view, clears
 * the bottom bar's offset, adds the given view to the content layout and scrolls to the far right.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.peltavex.teamup.ui.chat.kick.ChatKickActivity

class KickAnimatorListener(val activity: ChatKickActivity, val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.scrollView.visibility = View.VISIBLE
        activity.bottomBar.translationY = 0f
        // addView throws IllegalStateException when the view already has a parent, so that case is
        // only logged and the scroll still runs.
        try {
            activity.contentLayout.addView(view)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // Posted so that the scroll runs after the new view has been laid out.
        activity.scrollView.post { activity.scrollView.fullScroll(View.FOCUS_RIGHT) }
    }
}
