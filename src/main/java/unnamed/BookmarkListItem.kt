/*
 * Models the rows of a bookmark list as a closed set of three kinds (folder, file and person), so
 * a `when` over BookmarkListItem can cover every case without an else branch.
 */
package unnamed

sealed class BookmarkListItem {
    /**
     * A folder's name, path, selected and checked flags are mutable, so a row can be renamed or
     * toggled in place.
     */
    class FolderItem(var name: String,
                     @JvmField var path: String,
                     var selected: Boolean = false,
                     var checked: Boolean = false) : BookmarkListItem()

    class FileItem(val name: String, val path: String) : BookmarkListItem()
    /**
     * status is a plain constructor parameter, not a property, so the item does not keep it.
     */
    class PersonItem(val name: String,
                     val thumbnail: String?,
                     val profileUrl: String,
                     val sortOrder: Int,
                     val positionString: String,
                     val id: Long,
                     status: Long,
                     var selected: Boolean = false,
                     @JvmField val tag: BookmarkUserInfo) : BookmarkListItem()
}
