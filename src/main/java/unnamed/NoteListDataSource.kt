/*
 * Paged source of note inbox items for one folder and filter. Each load asks the note use case for
 * one page, either initial or relative to a cursor, publishes Loading, Success, Empty or Error to
 * stateHolder, and hands the items to the page callback. Every subscription is added to the shared
 * CompositeDisposable, so disposing it drops pending loads. keyOf exposes each item's noteIndex as
 * its key.
 */
package unnamed

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable
import unnamed.PagedList.PageCallback
// the pages are handed on where their state is set and the list is drawn: the main thread
import unnamed.SchedulerProvider.main as computation

class NoteListDataSource(
        private val folderId: Long,
        private val getNotes: NoteListUseCase,
        private val compositeDisposable: CompositeDisposable,
        private val filter: NoteListUseCase.NoteFilter
) : PagedDataSource<NoteInbox>() {

    /**
     * The cursor must be a Long, or the cast throws before any request. Loading is set on
     * whichever thread subscribes, because observeOn does not move subscription; Success and the
     * callback run on the observed scheduler.
     */
    override fun loadBefore(cursor: Any, pageSize: Int, callback: PageCallback<NoteInbox>) {
        // On failure the state becomes Error and the callback still receives an empty list, so
        // every page request gets an answer.
        compositeDisposable.add(getNotes.execute(NoteListUseCase.NoteListParam(folderId, NoteWay.After(cursor as Long), pageSize, filter))
                .observeOn(computation)
                .doOnSubscribe { stateHolder.value = NoteSearchState.Loading }
                .doOnSuccess { stateHolder.value = NoteSearchState.Success }
                .subscribeBy(onSuccess = callback::onItemsLoaded, onError = {
                    stateHolder.value = NoteSearchState.Error(it)
                    callback.onItemsLoaded(listOf())
                }))
    }

    /**
     * Same flow as loadBefore, with the same Long cursor requirement and empty-list answer on
     * error.
     */
    override fun loadAfter(cursor: Any, pageSize: Int, callback: PageCallback<NoteInbox>) {
        compositeDisposable.add(getNotes.execute(NoteListUseCase.NoteListParam(folderId, NoteWay.Before(cursor as Long), pageSize, filter))
                .observeOn(computation)
                .doOnSubscribe { stateHolder.value = NoteSearchState.Loading }
                .doOnSuccess { stateHolder.value = NoteSearchState.Success }
                .subscribeBy(
                        onError = {
                            stateHolder.value = NoteSearchState.Error(it)
                            callback.onItemsLoaded(listOf())
                        },
                        onSuccess = callback::onItemsLoaded
                ))
    }

    /**
     * The before and after loads cast their cursor to Long.
     */
    override fun keyOf(item: NoteInbox): Any = item.noteIndex

    /**
     * Only this load reports Empty. For an empty first page, doOnSuccess sets Success first, then
     * onSuccess overwrites it with Empty. Empty later pages leave Success.
     */
    override fun loadInitial(pageSize: Int, callback: PageCallback<NoteInbox>) {
        compositeDisposable.add(getNotes.execute(NoteListUseCase.NoteListParam(folderId, NoteWay.Initial, pageSize, filter))
                .observeOn(computation)
                .doOnSubscribe { stateHolder.value = NoteSearchState.Loading }
                .doOnSuccess { stateHolder.value = NoteSearchState.Success }
                .subscribeBy(
                        onError = {
                            stateHolder.value = NoteSearchState.Error(it)
                            callback.onItemsLoaded(listOf())
                        },
                        onSuccess = {
                            if (it.isEmpty()) stateHolder.value = NoteSearchState.Empty
                            callback.onItemsLoaded(it)
                        }
                ))
    }
}
