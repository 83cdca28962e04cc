package unnamed

import com.peltavex.teamup.ui.note.detail.NoteDetailAndroidViewModel

class NoteDetailErrorConsumer<T>(val viewModel: NoteDetailAndroidViewModel) : ek4<Throwable> {
    override fun b(throwable: Throwable) {
        val viewState = viewModel.viewState
        // Any error sets the load state to NoteDetailLoadAction and republishes the same viewState
        // object.
        viewState.loadingState = NoteDetailLoadState.NoteDetailLoadAction()
        viewModel.viewStateLiveData.k(viewState)
    }
}
