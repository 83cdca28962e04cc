package unnamed

import android.view.animation.Animation

/** At the end of a notification row's flip, reports the long click of the row at position. */
class FlipFromMiddleListener(
    private val holder: NotiViewHolder,
    private val position: Int
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        holder.onItemLongClick(position)
    }
}
