package unnamed

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ResultConsumer<T>(private val owner: NoteListLoader) : Consumer<T> {
    /**
     * The result must be a Disposable or the cast throws; otherwise the state becomes Loading.
     */
    override fun accept(result: T) {
        val disposable = result as Disposable
        owner.stateHolder.postValue(NoteSearchState.Loading)
    }
}
