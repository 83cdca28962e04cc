package unnamed

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** A page of a file search is on its way. */
class SearchSubscribeHandler<K>(private val flow: FileSearchTask<K>) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        (flow as SearchFileFlow).state.postValue(SearchFileLoadState.Loading)
    }
}
