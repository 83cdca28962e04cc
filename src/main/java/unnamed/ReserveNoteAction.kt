package unnamed

import com.peltavex.teamup.ui.note.list.send.NoteSentAndroidViewModel
import unnamed.NoteAction.NoteDeleteAll
import unnamed.NoteAction.NoteDeleteAllType

class ReserveNoteAction(private val viewModel: NoteSentAndroidViewModel)
    : () -> Unit {

    override fun invoke() {
        // The loading ends, the other screens hear of the deleted reserved notes, then the list is refreshed.
        viewModel.loadState.value = UiState.Idle
        viewModel.eventHub.publishNoteEvent(NoteDeleteAll(NoteDeleteAllType.RESERVED, viewModel.teamIndex))
        viewModel.refresh()
    }
}
