/*
 * Deletes the items selected on the bookmark edit screen when the view is clicked. Each selected
 * file's entries are removed from the folder cached for the current path, and that path is then
 * reloaded. Each selected folder is passed to removeFolder, and the selection is refreshed once
 * more at the end.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity
import unnamed.SearchResult.FileSearchResult
import unnamed.SearchResult.FolderSearchResult

internal class BookmarkDeleteClickListener(private val activity: FeedGroupBookmarkEditActivity) : View.OnClickListener {
    override fun onClick(v:
                         View) {
        // A copy of the selection is looped over, because refreshSelection and removeFolder are
        // called inside the loop.
        for (selected in activity.selectedItems.toList()) {
            when (selected) {
                is FileSearchResult -> {
                    val selectedId = selected.timestamp
                    // The !! throws if no folder is cached under the current path.
                    val folder = activity.cachedMap[activity.currentPath]!!
                    val selectedFiles = folder.feedGroups.filter {it.feedGroupId == selectedId}

                    selectedFiles.forEach { folder.feedGroups.remove(it) }

                    activity.refreshSelection()
                    activity.loadPath(activity.currentPath)
                }
                is FolderSearchResult -> activity.removeFolder(selected)
                else -> Unit
            }
        }

        activity.refreshSelection()
    }
}
