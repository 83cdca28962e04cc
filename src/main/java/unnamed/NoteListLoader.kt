/*
 * Pages a team's sent notes for a paged list, filtered by currentState. Each load runs the note
 * use case on the io scheduler and posts Loading, then Success or Error, to stateHolder before
 * passing the items to the page callback. On error the callback gets an empty list, so the page is
 * still answered. Items are keyed by groupId, which the later loads cast back to Long.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy

class NoteListLoader(
        private val teamIndex: Long,
        private val getNotes: NoteSentListUseCase,
        private val compositeDisposable: CompositeDisposable,
        private val currentState: NoteSentListUseCase.NoteFilter
) : PagedDataSource<NoteSentItem>() {

    override fun keyOf(item: NoteSentItem): Any = item.groupId

    override fun loadInitial(count: Int, callback: PagedList.PageCallback<NoteSentItem>) {
        val subscriber = getNotes.execute(
                NoteSentListUseCase.NotesParameter(teamIndex, NoteWay.Initial, count, currentState))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { stateHolder.postValue(NoteSearchState.Loading) }
                .doOnSuccess { stateHolder.postValue(NoteSearchState.Success) }
                .subscribeBy(onError = {
                    stateHolder.postValue(NoteSearchState.Error(it))
                    callback.onItemsLoaded(emptyList())
                }, onSuccess = {
                    if (it.isEmpty()) {
                        // Posted after Success from doOnSuccess, so an empty first page ends in
                        // the Empty state; later pages never post Empty.
                        stateHolder.postValue(NoteSearchState.Empty)
                    }

                    callback.onItemsLoaded(it)
                })

        // Adding the subscription lets the shared disposable cancel a load still in flight.
        compositeDisposable.add(subscriber)
    }

    /**
     * Requests NoteWay.Before with the key, while loadBefore requests NoteWay.After.
     */
    override fun loadAfter(key: Any, count: Int, callback: PagedList.PageCallback<NoteSentItem>) {
        // Throws ClassCastException if the key is not a Long.
        val k = key as Long

        val subscriber = getNotes.execute(
                NoteSentListUseCase.NotesParameter(teamIndex, NoteWay.Before(k), count, currentState))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { stateHolder.postValue(NoteSearchState.Loading) }
                .doOnSuccess { stateHolder.postValue(NoteSearchState.Success) }
                .subscribeBy(onError = {
                    stateHolder.postValue(NoteSearchState.Error(it))
                    callback.onItemsLoaded(emptyList())
                }, onSuccess = {
                    callback.onItemsLoaded(it)
                })

        compositeDisposable.add(subscriber)
    }

    override fun loadBefore(key: Any, count: Int, callback: PagedList.PageCallback<NoteSentItem>) {
        val k = key as Long

        val subscriber = getNotes.execute(
                NoteSentListUseCase.NotesParameter(teamIndex, NoteWay.After(k), count, currentState))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { stateHolder.postValue(NoteSearchState.Loading) }
                .doOnSuccess { stateHolder.postValue(NoteSearchState.Success) }
                .subscribeBy(onError = {
                    stateHolder.postValue(NoteSearchState.Error(it))
                    callback.onItemsLoaded(emptyList())
                }, onSuccess = {
                    callback.onItemsLoaded(it)
                })

        compositeDisposable.add(subscriber)
    }
}
