package unnamed

import com.peltavex.teamup.ui.note.list.send.NoteSentAndroidViewModel
import unnamed.NoteAction.NoteDeleteAll
import unnamed.NoteAction.NoteDeleteAllType

class ReserveNoteAction(private val viewModel: NoteSentAndroidViewModel)
    : () -> Unit {

    override fun invoke() {
        // Processing is posted before the delete request, and the list is refreshed afterwards.
        viewModel.listState.post(NoteListState.Processing)
        viewModel.deleteRequest.post(NoteDeleteAll(NoteDeleteAllType.RESERVED, viewModel.deleteTarget))
        viewModel.refresh()
    }
}
