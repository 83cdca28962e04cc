package unnamed

import android.view.View

/** A tap on a row's like area: toggles the like through the view. */
class LikeClickAction(private val presenter: TimelinePresenter, private val likeLayout: View) : Runnable {
    override fun run() = presenter.view.onViewLongClick(likeLayout)
}
