/*
 * Gives the inbox page its paged results: each data source it creates searches the inbox with the
 * query it holds at that moment. All those sources share one disposable set, which is cleared when
 * the view model is.
 */
package com.peltavex.teamup.ui.note.search.inbox

import com.peltavex.teamup.ui.note.search.NoteSearchDataSource
import io.reactivex.disposables.CompositeDisposable
import unnamed.NoteSearchConfig
import unnamed.NoteSearcher
import unnamed.PagedDataSource
import unnamed.PagedViewModel
import unnamed.ViewModelBase

/**
 * The inbox page of the note search: the paged results of the last search ([query]).
 */
class NoteSearchInboxViewModel(private val searcher: NoteSearcher) : PagedViewModel<ViewModelBase>() {

    /**
     * The query is read only when a data source is created, so a new value applies to the next
     * source.
     */
    var query = NoteSearchConfig()

    private val compositeDisposable = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    override fun createDataSource(): PagedDataSource<ViewModelBase> =
        NoteSearchDataSource(searcher, query, true, compositeDisposable) as PagedDataSource<ViewModelBase>

    override fun onCleared() {
        // This disposes the pending searches of every source created here.
        compositeDisposable.clear()
        super.onCleared()
    }
}
