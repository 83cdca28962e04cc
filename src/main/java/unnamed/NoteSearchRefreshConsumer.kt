/*
 * Ignores the given Disposable and pushes a copy of the search state with loadingState set to
 * Loading, all other fields kept.
 */
package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class NoteSearchRefreshConsumer(val viewModel:NoteSearchAndroidViewModel) : Consumer<Disposable> {
    override fun accept(disposable:Disposable?) {
        viewModel.updateState(viewModel.state.copy(loadingState=NoteDetailLoadAction.Loading))
    }
}
