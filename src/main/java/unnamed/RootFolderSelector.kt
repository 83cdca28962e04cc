/*
 * When the bookmark folder map arrives, selects the root path "/" in the edit activity and ignores
 * the map's contents.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity

class RootFolderSelector(private val activity: FeedGroupBookmarkEditActivity )
    : Function1<LinkedHashMap<String, BookmarkFolderNode>, Unit> {

    override fun invoke(map: LinkedHashMap<String, BookmarkFolderNode>) {
        FeedGroupBookmarkEditActivity.selectFolder(activity , "/")
    }

}
