/*
 * Rebuilds the activity's bookmark folder tree as an RxJava mapping step. It resets rootFolder and
 * folderMap, then walks each bookmark's slash-separated path. Along the way it reuses or creates
 * child FolderNodes and registers each new node in folderMap under its full path. The bookmark's
 * users go into the deepest folder. The addAll results are discarded, and a completed Completable
 * is returned.
 */
package unnamed

import com.peltavex.teamup.ui.bookmark.BookmarkEditActivity
import io.reactivex.functions.Function
import io.reactivex.Completable

class BookmarkTreeBuilder constructor(
    private val activity: BookmarkEditActivity
) : Function<Any, Any> {
    override fun apply(bookmarks: Any): Any {
        val rawFolders = bookmarks as List<UserBookmark>
        activity.rootFolder = FolderNode("/")
        activity.folderMap["/"] = activity.rootFolder

        val regex = "/"
        val loadedItems = rawFolders.map { folder ->
            var parentFolder = activity.rootFolder
            // Empty pieces are dropped, so the path "/a//b/" yields ["a", "b"] and builds the
            // child paths "/a/" and then "/a/b/".
            val pathComponents = folder.path.split(regex).filter { !it.isNullOrEmpty() }
            pathComponents.forEach { pathComponent ->
                val path = parentFolder.path + pathComponent + regex
                parentFolder = parentFolder.children.getOrPut(path) {
                    FolderNode(path).also { child ->
                        activity.folderMap[path] = child
                    }
                }
            }

            return@map parentFolder.users.addAll(folder.users)
        }
        return Completable.complete()
    }
}
