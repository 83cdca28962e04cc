package com.peltavex.teamup.ui.todo.box

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppComponent
import unnamed.NoteWay
import unnamed.SchedulerProvider
import unnamed.TodoFilter
import unnamed.TodoFilterTab
import unnamed.TodoListFetcher
import unnamed.TodoListItem
import unnamed.TodoListState
import unnamed.TodoRepository
import unnamed.TodoRepositoryImpl

/**
 * One page of the todo box (TodoListFragment): the todos of one status of the team (the fragment's
 * arguments "todoTabType", "todoTabPosition" and "todoTabTeam"), loaded [PAGE_SIZE] at a time in
 * the saved sort. The list reloads when the page is selected while it is out of date
 * ([indicatorEnabled]: true at first and whenever the box reports a change); [todoIndicator] says
 * when. Loaded pages land in [renderStates], detail and empty states in [listState].
 */
class TodoListFragmentViewModel(application: Application, handle: SavedStateHandle) :
    AndroidViewModel(application) {

    val filter: TodoFilter = handle.get<TodoFilter>("todoTabType") ?: TodoFilter.ALL
    val selectedPosition: Int = handle.get<Int>("todoTabPosition") ?: 0
    val teamIndex: Long = handle.get<Long>("todoTabTeam") ?: 0L
    private val fetcher: TodoListFetcher = AppComponent.get().let {
        TodoListFetcher(TodoRepository(TodoRepositoryImpl(it.api)), it.teamUserRepository, it.appSettings)
    }
    private val disposables = CompositeDisposable()

    /** The items shown, in order; the list's adapter holds the same. */
    val items: MutableList<TodoListItem> = ArrayList()
    var hasMore = true

    /** Each loaded page, to be appended to the list. */
    val loadedItems = MutableLiveData<List<TodoListItem>>()
    val listState = MutableLiveData<TodoListState>()
    /** False while a page loads. */
    val refreshEnabled = MutableLiveData<Boolean>()
    /** Whether this page is the one the box shows. */
    val isPositionSelected = MutableLiveData<Boolean>()
    /** Whether the list is out of date. */
    val indicatorEnabled = MutableLiveData<Boolean>(true)
    /** True when the list is to be loaded again: the page is selected while out of date. */
    val todoIndicator = MediatorLiveData<Boolean>().apply {
        addSource(isPositionSelected, StateObserver(1, this@TodoListFragmentViewModel))
    }

    val renderStates: LiveData<List<TodoListItem>> get() = loadedItems
    val scrollEvents: LiveData<Boolean> get() = todoIndicator
    val singleEvents: LiveData<TodoListState> get() = listState
    val state: MutableLiveData<TodoListState> get() = listState

    /** Loads the page of todos after [way] (the first page for NoteWay.Initial). */
    fun load(way: NoteWay) {
        refreshEnabled.value = false
        val query = TodoListFetcher.TodoQuery(
            teamIndex,
            status = TodoFilterTab.values()[filter.ordinal],
            sortDirection = way,
            page = PAGE_SIZE
        )
        disposables.add(
            fetcher.loadTodoList(query)
                .map(ItemMapper)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe({ page ->
                    items.addAll(page)
                    hasMore = page.size >= PAGE_SIZE
                    indicatorEnabled.value = false
                    loadedItems.value = page
                    listState.value = TodoListState.EmptyState(items.isEmpty())
                    refreshEnabled.value = true
                }, { error ->
                    refreshEnabled.value = true
                    ErrorLogger.accept(error)
                })
        )
    }

    /** Loads the next page (scrolled to the end) unless one is loading or none is left. */
    fun dispatch(way: NoteWay) {
        if (hasMore && refreshEnabled.value != false) load(way)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
