package unnamed

import com.peltavex.teamup.ui.note.list.receive.NoteInboxAndroidViewModel

class NoteInboxRefreshAction(private val viewModel: NoteInboxAndroidViewModel) : Function0<Unit> {
    override fun invoke() {
        // Clear the list, delete stored read notes for the team, then reload.
        viewModel.listActions.send(NoteListAction.Clear)

        viewModel.noteActions.send(NoteAction.NoteDeleteAll(NoteAction.ScopeProvider.READ, viewModel.teamIndex))

        viewModel.refresh()
    }
}
