/*
 * Rebuilds the view model's bookmark folder tree from a flat bookmark list. Each bookmark is
 * placed under the chain of folders named by its slash-separated path, and the method returns the
 * new root.
 */
package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Function

class UserBookmarkTreeBuilder(private val userViewModel: UserViewModel) : Function<List<UserBookmark>, UserViewModel.BookmarkNode> {

    override fun apply(bookmarks: List<UserBookmark>): UserViewModel.BookmarkNode {

        // Resetting the root and the id index first means each call replaces the previous tree
        // instead of merging into it.
        userViewModel.bookmarkRoot = UserViewModel.BookmarkNode("/", 0)
        userViewModel.bookmarkNodes.clear()

        bookmarks.map { userBookmark ->
            with(userViewModel) {

                // Empty segments are dropped, so "/a//b/" and "a/b" both resolve to folder a then
                // b, and an empty path lands on the root.
                userBookmark.path.split("/")
                        .filterNot { it.isEmpty() }
                        .fold(bookmarkRoot) { nodeInTree, folderName ->
                            nodeInTree.children.getOrPut(folderName) {
                                // Runs only when no child of that name exists yet, so shared path
                                // prefixes reuse one node and only new nodes are indexed.
                                UserViewModel.BookmarkNode(folderName, nodeInTree.id).also {
                                    bookmarkNodes[it.id] = it
                                }
                            }
                        }
                        .run {
                            // Items are appended, so two bookmarks with the same path merge their
                            // items into one folder.
                            items.addAll(userBookmark.items)
                        }
            }
        }
        return userViewModel.bookmarkRoot
    }
}
