/*
 * Merges each emitted map into the activity's bookmarkPaths, overwriting equal keys; an emission
 * that is not a LinkedHashMap throws ClassCastException.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkPathFinderActivity
import io.reactivex.functions.Consumer
import java.util.LinkedHashMap

class BookmarkPathMapConsumer<T>(val activity: FeedGroupBookmarkPathFinderActivity) : Consumer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T) {
        val data = t as LinkedHashMap<Nothing, Nothing>
        activity.bookmarkPaths.putAll(data)
    }
}
