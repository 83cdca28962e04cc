package unnamed

class LoadErrorAction(@JvmField val viewModel: NoteListDataSource, @JvmField val callback: PagedList.PageCallback) :
    LambdaBase(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        val noteSearchStateHolder = viewModel.stateHolder
        // The error state is set before the callback gets an empty page.
        noteSearchStateHolder.l(NoteSearchState.Error(e))
        callback.onItemsLoaded(emptyList())
    }
}
