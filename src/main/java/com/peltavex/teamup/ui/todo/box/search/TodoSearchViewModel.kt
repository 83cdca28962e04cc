package com.peltavex.teamup.ui.todo.box.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peltavex.teamup.ui.todo.box.ItemMapper
import io.reactivex.disposables.Disposable
import unnamed.NoteWay
import unnamed.SchedulerProvider
import unnamed.SingleEventLiveData
import unnamed.TodoListFetcher
import unnamed.TodoListItem

/**
 * The to-do search of one team: the results found so far for keyword (items, also read as
 * results), each new page (page) and the to-do picked (selectedSeq).
 */
class TodoSearchViewModel(private val todoListFetcher: TodoListFetcher) : ViewModel() {

    var teamIndex: Long = 0L
    var keyword: String? = null
    val items: MutableList<TodoListItem.TodoSimple> = mutableListOf()
    val results: List<TodoListItem.TodoSimple> get() = items
    /** Each page as it comes, to be appended to the list shown. */
    val page = MutableLiveData<List<TodoListItem.TodoSimple>>()
    val selectedSeq: MutableLiveData<Long> = SingleEventLiveData()

    private var loading: Disposable? = null

    fun search(keyword: String) {
        this.keyword = keyword
        loading?.dispose()
        items.clear()
        loadPage(keyword, NoteWay.Initial)
    }

    /** Asks for the page of keyword's results that way points at, unless one is on its way. */
    fun loadPage(keyword: String, way: NoteWay) {
        if (loading?.isDisposed == false) return
        loading = todoListFetcher
            .loadTodoList(TodoListFetcher.TodoQuery(userId = teamIndex, sortDirection = way, page = PAGE_SIZE, keyword = keyword))
            .map(ItemMapper)
            .map { it.filterIsInstance<TodoListItem.TodoSimple>() }
            .subscribeOn(SchedulerProvider.io)
            .observeOn(SchedulerProvider.main)
            .subscribe({
                items.addAll(it)
                page.value = it
            }, Throwable::printStackTrace)
    }

    override fun onCleared() {
        loading?.dispose()
        super.onCleared()
    }

    companion object {
        /** TodoSearchScrollListener asks for the next page once this many are listed. */
        const val PAGE_SIZE = 20
    }
}
