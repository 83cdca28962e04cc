/*
 * Casts each emitted value to List, throwing if it is not one, then posts NoteSearchState.Loaded.
 */
package unnamed

import io.reactivex.functions.Consumer

class ListObserver<T>(
    val viewModel: NoteListDataSource
) : Consumer<Any?> {
    override fun accept(o: Any?) {
        val list = o as List<*>
        viewModel.stateHolder.postValue(NoteSearchState.Loaded)
    }
}
