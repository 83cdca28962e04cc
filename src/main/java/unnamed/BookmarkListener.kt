package unnamed

/** What the favourites' group list (TeamListAdapter) tells of a tap: the row that leads up, or a group. */
interface BookmarkListener {
    fun onParentClick(item: ListItem2.FileItem)

    fun onFolderClick(item: ListItem2.FolderItem)
}
