/*
 * One-argument callback that ignores the bookmark folder map it receives and sends the path finder
 * activity back to the root path "/".
 */
package unnamed

import kotlin.jvm.internal.Lambda

import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkPathFinderActivity

internal class BookmarkPathResetAction(
    private val activity: FeedGroupBookmarkPathFinderActivity
) : Lambda<Unit>(1), Function1<LinkedHashMap<String, BookmarkFolderNode>, Unit> {
    override fun invoke(map: LinkedHashMap<String, BookmarkFolderNode>): Unit {
        FeedGroupBookmarkPathFinderActivity.navigateToPath(
            activity,
            "/"
        )
        return Unit
    }
}
