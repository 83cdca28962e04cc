/*
 * Callback that puts the note detail screen into its loading state, publishes that state, then
 * emits a refresh event.
 */
package unnamed

import com.peltavex.teamup.ui.note.detail.NoteDetailAndroidViewModel

class NoteDetailRefreshAction(private val viewModel: NoteDetailAndroidViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewState.setLoadingState(NoteDetailLoadAction.Loading)
        viewModel.viewStateData.setValue(viewModel.viewState)
        viewModel.eventData.setValue(ChatAction.Refresh)
    }
}
