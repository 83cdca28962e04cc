/*
 * Renames a bookmark folder using the text stored in the clicked view's tag, checking the name
 * before rewriting the activity's path-keyed cache. Empty, duplicate or invalid names only show an
 * alert. An accepted name becomes currentPath + name + "/". Every cache key under the old path and
 * the group's child key are then rewritten, the list item is updated, the adapter is refreshed and
 * the dialog is dismissed.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.bookmark.BookmarkEditActivity
import unnamed.BookmarkListItem.FolderItem

class BookmarkGroupRenameListener(private val activity: BookmarkEditActivity, private val group: FolderItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null tag becomes an empty string, so it takes the empty-name alert.
        val input = (v.tag as String?)
            ?.trim()
            .orEmpty()
        // Checks run in order: empty, then duplicate within currentPath, then isValid. The rename
        // only happens when the first two fail and isValid passes.
        when {
            input.isEmpty() -> AlertDialogBuilder(activity).apply { setMessage(R.string.toast_empty_group_name);show() }
            BookmarkEditActivity.isDuplicate(activity, activity.currentPath, input) -> AlertDialogBuilder(activity).apply { setMessage(R.string.toast_duplicated_group_name);show() }
            BookmarkEditActivity.isValid(activity, input) -> {
                // These !! assume the current folder and the renamed group are present in the
                // cache. A missing entry throws NullPointerException.
                val node = activity.cachedMap[activity.currentPath]!!
                val groupItem = node.children[group.path]!!
                val previousPath = groupItem.path
                // Example: currentPath "/a/" and input "b" give "/a/b/".
                val afterPath = activity.currentPath + input + "/"
                groupItem.path = afterPath
                // Runs while the group's node is still keyed under previousPath, before the loop
                // below moves the keys.
                activity.updateCache(activity.cachedMap[previousPath]!!, previousPath, afterPath)
                /** group 폴더 내부의 자식 폴더의 path 일괄 변경  */
                activity.cachedMap.keys.toList().forEach { path ->
                    if (path.startsWith(previousPath)) {   // 이전 경로로 시작하는 하위 데이터들은 모두 새 경로로 변경
                        // Keys are walked from a copied list, so removing and adding cache entries
                        // here does not disturb the iteration.
                        val value = activity.cachedMap[path]!!
                        activity.cachedMap.remove(path)
                        // Example: previousPath "/a/x/" and path "/a/x/y/" give postfix "y/" and
                        // newpath "/a/b/y/".
                        val postfix = path.substring(previousPath.length)
                        val newpath = afterPath + postfix
                        value.path = newpath
                        activity.cachedMap[newpath] = value
                        return@forEach
                    }
                    // Unaffected keys are also removed and reinserted. Renamed keys are appended
                    // as well, so in an insertion-ordered map every entry keeps its relative
                    // order.
                    val value = activity.cachedMap[path]!!
                    activity.cachedMap.remove(path)
                    activity.cachedMap[path] = value
                }
                val data = activity.cachedMap[activity.currentPath]!!.children
                /** group 폴더의 path 변경 */
                data.keys.toList()
                    .forEach { c ->
                        if (c == group.path) {
                            // Only the entry keyed by the group's old path is re-keyed to
                            // afterPath. Every other child is reinserted under the same key, using
                            // the same order-keeping pattern as above.
                            val value = data[c]!!
                            data.remove(c)
                            data[afterPath] = value
                            return@forEach
                        }
                        val value = data[c]!!
                        data.remove(c)
                        data[c] = value
                    }
                // The list item is updated before notifyDataSetChanged, so the refresh shows the
                // new path and display name.
                group.path = afterPath
                group.name = activity.getDisplayName(afterPath)
                activity.mAdapter.notifyDataSetChanged()
                activity.dialog?.dismiss()
            }
            else -> AlertDialogBuilder(activity).apply { setMessage(R.string.toast_invalid_bookmark_name);show() }
        }
    }
}
