package com.peltavex.teamup.ui.note.list.send

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.DeleteAllNotesUseCase
import unnamed.EventHub
import unnamed.NoteListLoader
import unnamed.NoteSentListUseCase
import unnamed.PagedDataSource
import unnamed.PagedViewModel
import unnamed.UiState
import unnamed.ViewModelBase

/**
 * The sent box of one team (teamIndex, from the page's arguments): its paged notes under the
 * chosen filter, all of them or only the reserved ones.
 */
class NoteSentAndroidViewModel(
    val savedStateHandle: SavedStateHandle,
    private val getNotes: NoteSentListUseCase,
    val deleteAllNote: DeleteAllNotesUseCase,
    val eventHub: EventHub
) : PagedViewModel<ViewModelBase>() {

    var teamIndex: Long = 0L

    /** The note event subscription of the shown page. */
    var disposable: Disposable? = null

    val compositeDisposable = CompositeDisposable()

    /** Loading while a delete-all request runs, Idle once it is answered. */
    val loadState = MutableLiveData<UiState>()

    private var currentFilter = NoteSentListUseCase.NoteFilter.TOTAL
    val filter: NoteSentListUseCase.NoteFilter get() = currentFilter

    /** Shows the notes of the given filter from the first page. */
    fun setFilter(filter: NoteSentListUseCase.NoteFilter) {
        currentFilter = filter
        refresh()
    }

    @Suppress("UNCHECKED_CAST")
    override fun createDataSource(): PagedDataSource<ViewModelBase> =
        NoteListLoader(teamIndex, getNotes, compositeDisposable, currentFilter) as PagedDataSource<ViewModelBase>

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
