/*
 * On any error, marks the view model's current view state as an Error load and republishes that
 * same object through viewStateLiveData.
 */
package unnamed

import com.peltavex.teamup.ui.note.detail.NoteDetailAndroidViewModel
import io.reactivex.functions.Consumer

class NoteDetailErrorConsumer<T>(val viewModel: NoteDetailAndroidViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val viewState = viewModel.viewState
        viewState.loadingState = NoteDetailLoadAction.Error()
        viewModel.viewStateLiveData.setValue(viewState)
    }
}
