/*
 * An Rx consumer that casts what it receives to a List and then posts the Loaded state to the data
 * source's stateHolder.
 */
package unnamed

import io.reactivex.functions.Consumer

class FileListConsumer<T>(private val presenter: NoteListDataSource) : Consumer<T> {
    override fun accept(files: T) {
        files as List<*>
        presenter.stateHolder.postValue(NoteSearchState.Loaded)
    }
}
