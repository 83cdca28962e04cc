/*
 * Turns the server's bookmark folders into an insertion-ordered map from each folder to its
 * groups, so the server's folder order is kept.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupBookmarkContent
import com.peltavex.teamup.data.model.FeedGroupBookmarks
import com.peltavex.teamup.data.model.FeedGroupInfo
import io.reactivex.functions.Function

/** The bookmark folders in order, each with its groups; the top folder ("/") has no name. */
object FeedGroupBookmarkMapper :
    Function<FeedGroupBookmarks, LinkedHashMap<FeedGroupBookmarkFolder, MutableList<FeedGroupInfo>>> {
    override fun apply(bookmarks: FeedGroupBookmarks): LinkedHashMap<FeedGroupBookmarkFolder, MutableList<FeedGroupInfo>> {
        val map = LinkedHashMap<FeedGroupBookmarkFolder, MutableList<FeedGroupInfo>>()
        for (folder in bookmarks.folders) {
            // Slashes are trimmed at both ends, so "/" gives an empty name, stored as null, and
            // "/Work/" gives "Work".
            map[FeedGroupBookmarkFolder(folder.path.trim('/').ifEmpty { null }, true)] = folder.feedGroups.mapTo(ArrayList()) {
                val content = FeedGroupBookmarkContent()
                content.feedGroupId = it.feedGroupId
                content.teamId = it.teamId
                // A missing group name becomes an empty string, and a missing thumbnail stays
                // null.
                content.groupName = it.groupName ?: ""
                content.newFeedCount = it.newFeedCount
                FeedGroupInfo(content, it.thumbnail?.toThumbnailInfo())
            }
        }
        return map
    }
}
