/*
 * Starts a page of vote search when the one-shot holder yields a request, and feeds the results
 * back into the fragment's view model.
 */
package unnamed

import io.reactivex.rxkotlin.subscribeBy

class VoteSearchHandler(
    private val fragment: VoteSearchFragment
) : (OneShotHolder<SearchRequest>) -> Unit {

    override fun invoke(param: OneShotHolder<SearchRequest>) {
        param.take()?.run {
            fragment.viewModel.run {
                val query = query
                val way = way
                // A reset clears the end-of-results flag so paging starts again; otherwise a
                // search that has run out stops here.
                if (reset) {
                    isEnd = false
                }
                if (isEnd) return@run
                searchState.setValue(SearchState.IN_PROGRESS)
                val cursor = lastId
                val disposable = searchDisposable
                // A search that is still running is not started again
                if (disposable != null && !disposable.isDisposed) return@run
                searchState.setValue(SearchState.IN_PROGRESS)
                // Pages of 20 votes start after lastId; results go to VoteSearchResultHandler with
                // the reset flag, and errors go to the stack-trace logger.
                searchDisposable = getVoteList
                    .execute(GetVoteList.VoteListParams(cursor, 20, VoteStatus.ALL, way, query))
                    .map(VoteListMapper(query))
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribeBy(ThrowableStackTraceLogger, VoteSearchResultHandler(this, reset))
            }
        }
    }
}
