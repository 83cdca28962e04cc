/*
 * Renames a bookmark folder using the text held in the clicked view's tag. Empty, duplicate or
 * invalid names show an alert and stop. On success it moves the folder and every cached descendant
 * to the new path prefix. It then rebuilds the cache and the parent's children so entries keep
 * their order, refreshes the adapter and closes the dialog.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity
import unnamed.SearchResult.FolderSearchResult

internal class FolderRenameClickListener(
    val activity: FeedGroupBookmarkEditActivity,
    private val group: FolderSearchResult
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null tag or whitespace-only text becomes an empty string, so the check below catches
        // both.
        val newName = (v.tag as String?)?.trim()?.takeIf { it.isNotEmpty() }.orEmpty()
        if (newName.isEmpty()) {
            AlertDialogBuilder(activity).apply {
                setMessage(R.string.toast_empty_folder_name)
                show()
            }
            return
        }
        // The checks run in this order: empty, then duplicate, then invalid; only the first
        // failing check shows its message.
        if (FeedGroupBookmarkEditActivity.isDuplicateName(activity, activity.currentPath, newName)) {
            AlertDialogBuilder(activity).apply {
                setMessage(R.string.toast_duplicated_folder_name)
                show()
            }
            return
        }
        if (!FeedGroupBookmarkEditActivity.isValidName(activity, newName)) {
            AlertDialogBuilder(activity).apply {
                setMessage(R.string.toast_invalid_bookmark_name)
                show()
            }
            return
        }
        with(activity) {
            // Both lookups need the current folder and the group's old path to be cached; a
            // missing key throws.
            val feedGroup = cachedMap[currentPath]!!.children[group.path]!!
            val prevPath = feedGroup.path
            // With currentPath "a/" and newName "b", nextPath is "a/b/", always ending in a slash.
            val nextPath = "$currentPath$newName/"
            feedGroup.path = nextPath
            val tempNode = cachedMap[prevPath]!!
            updateNodePath(tempNode, prevPath, nextPath)
            // Re-insert every entry in its original order, moving renamed paths under the new key
            cachedMap.keys.toList().forEach { path ->
                if (path.startsWith(prevPath)) {
                    val feedGroup = cachedMap[path]!!
                    cachedMap.remove(path)
                    // Since prevPath ends in a slash, with prevPath "a/old/" the folder itself
                    // gets remainPath "" and maps to "a/b/", while "a/old/x/" maps to "a/b/x/".
                    val remainPath = path.substring(prevPath.length)
                    val cachePath = nextPath + remainPath
                    feedGroup.path = cachePath
                    cachedMap[cachePath] = feedGroup
                } else {
                    cachedMap[path]!!.apply {
                        cachedMap.remove(path)
                        cachedMap[path] = this
                    }
                }
            }
            // Same for the parent's children, so the renamed folder keeps its position
            cachedMap[currentPath]!!.children.apply {
                keys.toList()
                    .forEach { key ->
                        if (key == group.path) {
                            // Only the renamed child's key changes; its value stays the same
                            // object as the cache entry.
                            val feedGroup = this[key]!!
                            remove(key)
                            put(nextPath, feedGroup)
                        } else {
                            this[key]!!.apply {
                                remove(key)
                                put(key, this)
                            }
                        }
                    }
            }

            // The folded flag is set by the new folder name, not by its path.
            foldPrefs.setFolded(newName, false)
            group.path = nextPath
            group.name = directoryOf(nextPath)
            mAdapter.notifyDataSetChanged()
            dialog?.dismiss()
        }
    }
}
