/*
 * Rebuilds the activity's folder tree from flat bookmark groups, starting from a fresh root. Each
 * slash-separated path is walked, and any missing FolderNode is created and registered in folders.
 * The group's users are added to the last node, and a completed Completable is returned.
 */
package unnamed

import com.peltavex.teamup.ui.bookmark.BookmarkPathFinderActivity
import io.reactivex.functions.Function
import io.reactivex.Completable

class BookmarkPathMapper(val activity: BookmarkPathFinderActivity) : Function<MutableList<UserBookmark>, Any> {
    override fun apply(bookmarkGroups: MutableList<UserBookmark>): Any {
        activity.run {
            rootNode = FolderNode("/")
            folders["/"] = rootNode
            bookmarkGroups.forEach {
                // Empty segments are dropped, so "/a//b/" walks a, then b.
                with(it.path.split("/").filter{ it.isNotEmpty() }){
                    var node = rootNode
                    this.forEach{
                        // Keys build up the full path: under "/", segment "a" gives "/a/", then
                        // "b" gives "/a/b/".
                        val key = node.path + it + "/"
                        node = node.children.getOrPut(key, { FolderNode(key).also{ folders[key] = it }})
                    }
                    node.users.addAll(it.users)
                }
            }
        }
        return Completable.complete()
    }
}
