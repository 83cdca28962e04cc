/*
 * RxJava consumer that, on each emission, recomputes the activity's selected folders by passing
 * its selected ids to collectNames.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity

class BookmarkEditResultConsumer(private val activity: FeedGroupBookmarkEditActivity) : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any) {
        t as LinkedHashMap<String, Boolean>
        activity.selectedFolders = activity.collectNames(activity.selectedIds)
    }
}
