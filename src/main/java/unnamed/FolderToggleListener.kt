/*
 * Flips a bookmark folder between expanded and collapsed and records the collapsed flag by folder
 * name in the view model. It then rebuilds feedGroupItems from folderGroups and clears the
 * bookmark adapter's selection.
 */
package unnamed

class FolderToggleListener(
    private val owner: FeedGroupFragment
) : FolderToggleCallback {

    override fun onResult(folder: FeedGroupBookmarkFolder) {
        if (folder.expanded) {
            val viewModel = owner.getViewModel()
            folder.expanded = false
            viewModel.setFolderCollapsed(folder.name, true)
            viewModel.feedGroupItems.value = viewModel.buildItems(viewModel.folderGroups)
        } else {
            val viewModel = owner.getViewModel()
            folder.expanded = true
            viewModel.setFolderCollapsed(folder.name, false)
            viewModel.feedGroupItems.value = viewModel.buildItems(viewModel.folderGroups)
        }

        owner.getBookmarkAdapter().selectedItems.clear()
    }
}
