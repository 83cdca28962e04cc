package unnamed

class ListObserver<T>(
    val viewModel: NoteListDataSource
) : Consumer {
    override fun onEvent(o: Any?) {
        // A null or non-list payload throws here, before the state changes.
        val list = o as List<*>
        viewModel.stateHolder.postValue(NoteSearchState.Loaded)
    }
}
