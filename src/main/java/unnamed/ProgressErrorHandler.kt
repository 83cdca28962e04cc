package unnamed

/**
 * On failure, publishes the error state, then ends the load with an empty page.
 */
class ProgressErrorHandler(
    val viewModel: NoteListLoader,
    val callback: PagedDataSource.LoadCallback<*, *>
) : LambdaBase(1), Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.stateHolder.postValue(LoadState.Error(it))
        callback.onResult(emptyList())
    }
}
