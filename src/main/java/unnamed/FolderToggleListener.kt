package unnamed

class FolderToggleListener(
    private val owner: FeedGroupFragment
) : ResultCallback2 {

    /**
     * Flips the expanded flag, stores the matching collapsed state, and then rebuilds the whole
     * item list.
     */
    override fun onResult(folder: FeedGroupBookmarkFolder) {
        if (folder.expanded) {
            val viewModel = owner.getViewModel()
            folder.expanded = false
            viewModel.folderStates.setCollapsed(folder.folderId, true)
            viewModel.feedGroupItems.k(viewModel.buildItems(viewModel.feedGroups))
        } else {
            val viewModel = owner.getViewModel()
            folder.expanded = true
            viewModel.folderStates.setCollapsed(folder.folderId, false)
            viewModel.feedGroupItems.k(viewModel.buildItems(viewModel.feedGroups))
        }

        // Selection is cleared after every toggle, whichever direction it went.
        owner.getBookmarkAdapter().selectedItems.clear()
    }
}
