package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo

/**
 * One folder of the feed group bookmarks: its path ("/" is the top, "/a/b/" a subfolder), the
 * groups filed in it and its subfolders by path.
 */
class BookmarkFolderNode(@JvmField var path: String) {
    @JvmField
    var feedGroups: MutableList<FeedGroupInfo> = ArrayList()

    @JvmField
    val children: LinkedHashMap<String, BookmarkFolderNode> = LinkedHashMap()
}
