/*
 * On any load error, sets the inbox view model's load state back to Idle. The throwable itself is
 * ignored.
 */
package unnamed

import com.peltavex.teamup.ui.note.list.receive.NoteInboxAndroidViewModel

class NoteInboxErrorHandler(
    private val viewModel: NoteInboxAndroidViewModel
) : Function1<Throwable,Unit> {

    override fun invoke(t: Throwable) {
        viewModel.loadState.value = UiState.Idle
    }
}
