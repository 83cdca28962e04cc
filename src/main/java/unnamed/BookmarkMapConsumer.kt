/*
 * Merges each emitted map of bookmark flags into the activity's bookmarks, overwriting existing
 * keys; a non-LinkedHashMap item throws ClassCastException.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity
import io.reactivex.functions.Consumer

class BookmarkMapConsumer<T>(val activity: FeedGroupBookmarkEditActivity) : Consumer<T> {
    override fun accept(t: T) {
        @Suppress("UNCHECKED_CAST")
        activity.bookmarks.putAll(t as LinkedHashMap<String, Boolean>)
    }
}
