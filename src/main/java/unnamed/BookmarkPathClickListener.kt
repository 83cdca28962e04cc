/*
 * On a click, walks every listed item of the bookmark edit screen and acts by row type, then
 * refreshes the view. Person rows are deleted from the current folder's cached users, folder rows
 * go to the activity's folder handler, and file rows are left alone.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.bookmark.BookmarkEditActivity

class BookmarkPathClickListener(
    private val activity: BookmarkEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Loops over a copy of items, so changes the handlers make to that list do not disturb
        // this iteration.
        activity.items.toList().forEach { exhaustiveWhenHelper ->
            when (exhaustiveWhenHelper) {
                is BookmarkListItem.PersonItem -> {
                    val folder = activity.cachedMap[activity.currentPath]!!
                    folder.users.filter {
                        it.userIndex == exhaustiveWhenHelper.id
                    }.forEach {
                        folder.users.remove(it)
                    }
                    activity.refreshView()
                    activity.loadFolder(activity.currentPath)
                }
                is BookmarkListItem.FolderItem -> {
                    activity.handleFolderItem(exhaustiveWhenHelper)
                }
                // The row back to the parent group is not deleted.
                is BookmarkListItem.FileItem -> Unit
            }
        }

        activity.refreshView()
    }
}
