package unnamed

import android.view.View
import android.view.animation.Animation

/**
 * At the end of the first half of a notification row's flip, hides the front layer, shows the back
 * layer and plays the second half (next) on it.
 */
class FlipToMiddleListener(
    private val holder: NotiViewHolder,
    private val next: Animation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        holder.frontLayer().visibility = View.INVISIBLE
        holder.backLayer().visibility = View.VISIBLE
        holder.backLayer().startAnimation(next)
    }
}
