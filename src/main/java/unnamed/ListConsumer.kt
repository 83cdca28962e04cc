/*
 * An Rx consumer that casts what it receives to a List and then posts the Loaded state to the
 * loader's stateHolder.
 */
package unnamed

import io.reactivex.functions.Consumer

class ListConsumer<T>(private val presenter: NoteListLoader) : Consumer<T> {
    override fun accept(files: T) {
        files as List<*>
        presenter.stateHolder.postValue(NoteSearchState.Loaded)
    }
}
