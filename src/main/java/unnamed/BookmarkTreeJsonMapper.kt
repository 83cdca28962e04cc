/*
 * Rebuilds the view model's folder tree from a list of bookmark groups, removes the selected user
 * from one folder, and emits every folder with its users as one JSON array string. Each call
 * replaces rootFolder and refills folderMap, so both are state shared with the view model. The
 * order matters: the tree must be complete before the removal looks up the folder, and the JSON is
 * written only after the removal.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.Single
import io.reactivex.functions.Function

class BookmarkTreeJsonMapper(
    private val viewModel: UserViewModel,
    private val bookmarkKey: ValueHolder4<*>,
    private val selectedBookmark: UserGroupItem.GroupUser
) : Function<List<UserBookmark>, Single<String>> {

    override fun apply(bookmarkGroups: List<UserBookmark>): Single<String> {
        viewModel.rootFolder = FolderNode("/")
        viewModel.folderMap["/"] = viewModel.rootFolder
        // Rebuild the folder tree, creating one node per path level
        bookmarkGroups.map {
            var current = viewModel.rootFolder
            val parts = it.path
                .split("/")
                .filter(String::isNotEmpty)
            parts.forEach {
                val path = current.path + it + '/'
                current = current.children.getOrPut(path) {
                    FolderNode(path).also { node ->
                        viewModel.folderMap[path] = node
                    }
                }
            }
            // Users go on the deepest node only, and groups that share a path add to the same
            // list.
            current.users.addAll(it.users)
        }
        // The key must name a folder that exists after the rebuild, or !! throws.
        val deleteFolderNode = viewModel.folderMap[bookmarkKey.value as String]!!
        deleteFolderNode.users.removeAt(
            deleteFolderNode.users.indexOfFirst { it.userIndex == selectedBookmark.index }
                .takeIf { it >= 0 } ?: deleteFolderNode.users.size
        )
        val folderList = JsonArray()
        // Intermediate folders with no users are written too, with an empty users array.
        viewModel.folderMap.keys.forEach { path ->
            folderList.add(JsonObject().apply {
                addProperty("path", path)
                val folderUsers = JsonArray()
                viewModel.folderMap[path]!!.users.forEach {
                    folderUsers.add(JsonObject().apply {
                        addProperty("team_idx", it.teamIndex)
                        addProperty("user_idx", it.userIndex)
                    })
                }
                add("users", folderUsers)
            })
        }
        val json = folderList.toString()
        return Single.just(json)
    }
}
