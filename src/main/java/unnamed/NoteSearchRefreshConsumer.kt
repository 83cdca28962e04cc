package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel

class NoteSearchRefreshConsumer<T>(val viewModel:NoteSearchAndroidViewModel) : ek4<wj4> {
    /**
     * Ignores the disposable and only switches currentBox to Loading.
     */
    override fun b(disposable:wj4?) {
        NoteSearchAndroidViewModel.updateState(viewModel,viewModel.state.copy(currentBox=SearchLoadState.Loading),false,1)
    }
}
