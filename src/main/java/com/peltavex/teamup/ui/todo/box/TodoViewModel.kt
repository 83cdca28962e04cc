package com.peltavex.teamup.ui.todo.box

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppComponent
import unnamed.EventHub
import unnamed.IntLiveHolder
import unnamed.NoteWay
import unnamed.SchedulerProvider
import unnamed.TeamRepository
import unnamed.TeamRepositoryHolder2
import unnamed.TodoRepositoryImpl

/**
 * State of the todo box (TodoBoxActivity) shared by its pages (TodoListFragment): the team, the
 * pager's selected page ([positionRepository]), the badge count of unread todo notifications and
 * the signal that the todos changed ([nwChange]: set when the box shows again or a todo event of
 * the team arrives), on which the pages reload.
 */
class TodoViewModel(
    val teamRepositoryHolder: TeamRepositoryHolder2,
    val eventSource: EventHub,
    val positionRepository: IntLiveHolder,
    val teamRepository: TeamRepository
) : ViewModel() {

    /** Made by the screen's default factory: the shared classes come from the app's graph. */
    constructor() : this(AppComponent.get(), AppComponent.get().teamRepository)

    private constructor(component: AppComponent, teamRepository: TeamRepository) : this(
        TeamRepositoryHolder2(component.api, teamRepository), component.eventHub, IntLiveHolder(), teamRepository
    )

    val currentTeam: Long = teamRepository.getCurrentTeamIndexOrThrow()
    val compositeDisposable = CompositeDisposable()
    val newTodoCount = MutableLiveData<Int>()
    val nwChange = MutableLiveData<Boolean>()

    /** What the pages follow to reload: the same value as [nwChange]. */
    val todoChanges: LiveData<Boolean> get() = nwChange

    /** Counts the unread todo notifications of the team for the badge. */
    fun refreshTodoList() {
        compositeDisposable.add(
            TodoRepositoryImpl(teamRepositoryHolder.restApi)
                .getTodoNotiList(currentTeam, NOTI_COUNT, NoteWay.Initial)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe({ result -> newTodoCount.value = result.result.notis.count { it.status == 0 } },
                    Throwable::printStackTrace)
        )
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {
        const val NOTI_COUNT = 100
    }
}
