package unnamed

/** A page of a file search failed: the flow's state holds the failure. */
class SearchFlowErrorHandler<K>(private val flow: FileSearchTask<K>) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        (flow as SearchFileFlow).state.value = SearchFileLoadState.Error(t)
    }
}
