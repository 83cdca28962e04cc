package unnamed

import android.view.View

/** A tap on a row's bookmark button: toggles the bookmark through the view. */
class BookmarkClickAction(private val presenter: TimelinePresenter, private val bookmarkButton: View) : Runnable {
    override fun run() = presenter.view.onViewClick(bookmarkButton)
}
