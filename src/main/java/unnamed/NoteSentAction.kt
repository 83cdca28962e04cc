/*
 * When invoked, sets the load state to Idle, publishes a delete-all event for sent notes of the
 * view model's teamIndex, and then refreshes.
 */
package unnamed

import com.peltavex.teamup.ui.note.list.send.NoteSentAndroidViewModel

class NoteSentAction(
    val viewModel: NoteSentAndroidViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadState.value = UiState.Idle
        val deleteAllAction = NoteAction.NoteDeleteAll(
            NoteAction.NoteDeleteAllType.SENT,
            viewModel.teamIndex
        )
        viewModel.eventHub.publishNoteEvent(deleteAllAction)
        viewModel.refresh()
    }
}
