package unnamed

/** What the favourites' group list (TeamListAdapter) tells of a tap: the row that leads up, or a group. */
interface BookmarkListener {
    fun onParentClick(item: BookmarkListItem.FileItem)

    fun onFolderClick(item: BookmarkListItem.FolderItem)
}
