/*
 * When a chat room is picked, posts an OpenFile action to the view model's fileActions. The action
 * carries the search model and the room wrapped as a chat list source.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

class RoomSelectionHandler(
    val viewModel: SearchFileViewModel,
    val callback: SearchFileModel
) : (RoomInfo) -> Unit {

    override fun invoke(t: RoomInfo) {
        viewModel.apply {
            fileActions.setValue(FileAction.OpenFile(callback, ListSourceItem.Chat(t)))
        }
    }
}
