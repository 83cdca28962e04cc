/*
 * A tree node with a path, its users, and child nodes keyed by string in insertion order.
 */
package unnamed

class FolderNode(
        var path: String,
        var users: MutableList<BookmarkUserInfo> = ArrayList(),
        var children: MutableMap<String, FolderNode> = LinkedHashMap()
)
