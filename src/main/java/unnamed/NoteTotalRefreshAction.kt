package unnamed

import com.peltavex.teamup.ui.note.list.receive.NoteInboxAndroidViewModel

/** After the whole inbox of the team is deleted: ends the loading, tells the other screens, then reloads. */
class NoteTotalRefreshAction(private val viewModel: NoteInboxAndroidViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.loadState.value = UiState.Idle
        viewModel.eventHub.publishNoteEvent(NoteAction.NoteDeleteAll(NoteAction.NoteDeleteAllType.INBOX, viewModel.teamIndex))
        viewModel.refresh()
    }
}
