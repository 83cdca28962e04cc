/*
 * Acts as a no-argument callback that finishes the given bookmark edit activity.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity

class BookmarkEditCloseAction(
        private val activity: FeedGroupBookmarkEditActivity
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
