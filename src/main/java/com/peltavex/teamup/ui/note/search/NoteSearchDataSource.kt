package com.peltavex.teamup.ui.note.search

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import unnamed.NoteSearchConfig
import unnamed.NoteSearchResultHandler
import unnamed.NoteSearchResultObserver
import unnamed.NoteSearchSubscriber
import unnamed.NoteSearched
import unnamed.NoteSearcher
import unnamed.PagedDataSource
import unnamed.PagedList
import unnamed.SchedulerProvider
import unnamed.SearchErrorHandler

/**
 * The pages of one search (text and team of [config]) in the inbox or the sent box. A page goes on
 * after the last note index of the one before; searches only page forward.
 */
class NoteSearchDataSource(
    private val searcher: NoteSearcher,
    private val config: NoteSearchConfig,
    private val inbox: Boolean,
    private val compositeDisposable: CompositeDisposable
) : PagedDataSource<NoteSearched>() {

    override fun keyOf(value: NoteSearched): Any = value.noteIndex

    override fun loadInitial(loadSize: Int, callback: PagedList.PageCallback<NoteSearched>) =
        search(0L, loadSize, callback)

    override fun loadAfter(statusId: Any, loadSize: Int, callback: PagedList.PageCallback<NoteSearched>) =
        search(statusId as Long, loadSize, callback)

    override fun loadBefore(statusId: Any, loadSize: Int, callback: PagedList.PageCallback<NoteSearched>) =
        callback.onItemsLoaded(emptyList())

    private fun search(startIndex: Long, count: Int, callback: PagedList.PageCallback<NoteSearched>) {
        compositeDisposable.add(
            searcher.searchNotes(NoteSearcher.Param(config.teamIndex, count, startIndex, config.text, inbox))
                .subscribeOn(Schedulers.io())
                // the page reaches the list on the main thread, where it is drawn
                .observeOn(SchedulerProvider.main)
                .doOnSubscribe(NoteSearchSubscriber(this))
                .doOnSuccess(NoteSearchResultObserver(this))
                .subscribeBy(SearchErrorHandler(this), NoteSearchResultHandler(this, callback))
        )
    }
}
