package unnamed

import android.view.View

class BookmarkBadgeVisibility(private val fragment: FeedGroupTabFragment) : Function1<Boolean, Unit> {
    override fun invoke(isBookmarkFeedLoaded: Boolean) {
        // The badge shows only when bookmarks are loaded and report a new item. tabAllBinding must
        // be non-null.
        if (isBookmarkFeedLoaded && fragment.feedGroupBookmarkFragment.hasNewItem) {
            fragment.tabAllBinding!!.tabNewBadge.visibility = View.VISIBLE
        } else {
            fragment.tabAllBinding!!.tabNewBadge.visibility = View.GONE
        }
    }
}
