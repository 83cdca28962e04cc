/*
 * Casts each value it gets to Disposable, then posts NoteSearchState.Idle to the view model's
 * state holder.
 */
package unnamed

import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

class ActionObserver(val viewModel: NoteListDataSource): Consumer<Any>  {

    override fun accept(actionDisposababble: Any) {
        val d = actionDisposababble as Disposable
        viewModel.stateHolder.postValue(NoteSearchState.Idle)
    }
}
