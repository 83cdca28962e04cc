package unnamed

import io.reactivex.functions.Consumer

/** A page of a file search came back (on the thread that asked for it): its size, and whether it is the first page. */
class SearchFinishHandler<K>(private val flow: FileSearchTask<K>) : Consumer<List<FileSearchItem>> {
    override fun accept(items: List<FileSearchItem>) {
        val searchFlow = flow as SearchFileFlow
        val first = searchFlow.state.value !is SearchFileLoadState.Loaded
        searchFlow.state.postValue(SearchFileLoadState.Loaded(items.size, first))
    }
}
