package unnamed

import com.peltavex.teamup.ui.note.list.receive.NoteInboxAndroidViewModel

class NoteInboxRefreshAction(private val viewModel: NoteInboxAndroidViewModel) : Function0<Unit> {
    override fun invoke() {
        // End the loading, tell the other screens the read notes are deleted, then reload.
        viewModel.loadState.value = UiState.Idle

        viewModel.eventHub.publishNoteEvent(NoteAction.NoteDeleteAll(NoteAction.NoteDeleteAllType.READ, viewModel.teamIndex))

        viewModel.refresh()
    }
}
