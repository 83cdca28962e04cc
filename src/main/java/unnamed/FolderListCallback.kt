/*
 * Takes a list of parent folders and posts an OpenFolder search event to the view model, pairing
 * the list with the team index of the search result it was built for.
 */
package unnamed

import com.peltavex.teamup.data.model.Folder
import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

class FolderListCallback(
        private val viewModel: SearchFileViewModel,
        private val fileInfo: SearchFileModel
) : (List<Folder>) -> Unit {

    override
    fun invoke(parentFolderList: List<Folder>) {
        viewModel.searchEvent.value = SearchFileEvent.OpenFolder(
            fileInfo.fileInfo.teamIndex,
            parentFolderList
        )
    }
}
