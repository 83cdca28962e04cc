package unnamed

import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity

class BookmarkMapConsumer<T>(val activity: FeedGroupBookmarkEditActivity) : ek4<T> {
    override fun b(t: T) {
        // Adds to existing bookmarks, replacing values for keys already present.
        @Suppress("UNCHECKED_CAST")
        activity.bookmarks.putAll(t as LinkedHashMap<String, Boolean>)
    }
}
