package unnamed

import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkPathFinderActivity

internal class BookmarkPathResetAction(
    private val activity: FeedGroupBookmarkPathFinderActivity
) : n25(1), r15<LinkedHashMap<String, BookmarkFolderNode>, az4> {
    override fun e(map: LinkedHashMap<String, BookmarkFolderNode>): az4 {
        // The map contents are ignored, and navigation always returns to the root path "/".
        FeedGroupBookmarkPathFinderActivity.navigateToPath(
            activity,
            "/"
        )
        return az4.a
    }
}
