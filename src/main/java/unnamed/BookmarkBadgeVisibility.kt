package unnamed

import android.view.View

class BookmarkBadgeVisibility(private val fragment: FeedGroupTabFragment) : Function1<Boolean, Unit> {
    override fun invoke(isBookmarkFeedLoaded: Boolean) {
        // The badge shows only when bookmarks are loaded and report a new item. allTabBinding must
        // be non-null.
        if (isBookmarkFeedLoaded && fragment.feedGroupBookmarkFragment.hasNewItem) {
            fragment.allTabBinding!!.tabNewBadge.visibility = View.VISIBLE
        } else {
            fragment.allTabBinding!!.tabNewBadge.visibility = View.GONE
        }
    }
}
