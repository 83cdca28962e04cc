package com.peltavex.teamup.ui.todo.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.peltavex.teamup.data.todo.TodoDataSource
import com.peltavex.teamup.data.todo.TodoDetailResponseResult
import com.peltavex.teamup.data.todo.UpdateTodoBody
import com.peltavex.teamup.rnc.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import unnamed.DialogMessage
import unnamed.TodoHttpErrorMapper
import unnamed.FeedState
import unnamed.ProfileRepository
import unnamed.TodoDetailErrorHandler
import unnamed.TodoDetailMapper
import unnamed.EventHub
import unnamed.SchedulerProvider
import unnamed.TodoEventObserver
import unnamed.TodoEventMapper
import com.peltavex.teamup.data.model.EventInfo
import unnamed.TodoNotice
import unnamed.TodoStatus
import unnamed.TodoDetailRepositories
import unnamed.TodoViewDetail
import unnamed.TodoViewModelFactory
import unnamed.mapThrowable
import unnamed.toDateText

/**
 * One todo (todoId): load() reads it with its writer and assignees into detail; the delete and
 * error answers (the server's codes read as the to-do errors) come as actionData messages.
 */
class TodoDetailAndroidViewModel(
    application: Application,
    val todoId: Long,
    val deleteTodo: TodoViewModelFactory,
    private val todoUsers: TodoDetailRepositories,
    private val myProfileRepository: ProfileRepository
) : AndroidViewModel(application) {

    /** The team of the todo, known once it is loaded. */
    var teamIndex: Long = 0L
    /** The todo as last loaded. */
    var todo: TodoDetailResponseResult? = null

    /**
     * Set on the main thread after each successful load; it keeps the last detail until the next
     * one replaces it.
     */
    val detail = MutableLiveData<TodoViewDetail>()
    internal val actionData = MutableLiveData<DialogMessage>()
    val state = MutableLiveData<FeedState>()
    val compositeDisposable = CompositeDisposable()

    /** Reads the to-do events that reach the app. */
    val todoEventConverter = TodoEventMapper<EventInfo, TodoNotice>(this)

    init {
        // an edit of this to-do that reaches the app loads it again
        EventHub.instance?.let { hub ->
            compositeDisposable.add(hub.eventRelay
                .filter { it.todo != null && it.type.orEmpty().startsWith("todo.") }
                .map(todoEventConverter)
                .map { if (it is TodoNotice.Edit && it.todoSeq == todoId) TodoNotice.Reload else it }
                .observeOn(SchedulerProvider.main)
                .subscribe(TodoEventObserver(this), { it.printStackTrace() }))
        }
    }

    fun load() {
        val onError = TodoDetailErrorHandler(this)
        compositeDisposable.add(
            todoUsers.todoRepository.todoDataSource.getTodoDetail(todoId)
                .mapThrowable()
                .map { it.result }
                .flatMap(TodoDetailMapper(todoUsers))
                .map { (todo, users) ->
                    teamIndex = todo.teamSeq
                    // Kept so changeStatus can resend the title, deadline, assignees and
                    // description unchanged.
                    this.todo = todo
                    // A writer missing from users falls back to the last user; an empty list makes
                    // last() throw, which ends the load in onError.
                    val writer = users.firstOrNull { it.id == todo.userSeq } ?: users.last()
                    val status = TodoStatus.valueOf(todo.todoType)
                    // The deadline is in epoch seconds and is multiplied by 1000 for Date, e.g.
                    // 1700000000 s gives 1700000000000 ms. Assignees keep the order of users, and
                    // ids with no matching user are dropped.
                    TodoViewDetail(
                        title = todo.title,
                        describe = todo.describe,
                        deadline = Date(todo.deadline * 1000).toDateText(),
                        created = todo.created,
                        writer = writer,
                        isWriter = todo.userSeq == myProfileRepository.getMyIndexNow(),
                        assignUsers = users.filter { it.id in todo.assignUsers }.map { it.id to it.name },
                        status = when (status) {
                            TodoStatus.PLAN -> R.string.plan
                            TodoStatus.PROGRESS -> R.string.progress
                            TodoStatus.DONE -> R.string.done
                            TodoStatus.HOLD -> R.string.hold
                        },
                        statusColor = when (status) {
                            TodoStatus.PLAN -> R.color._00A8FF
                            TodoStatus.PROGRESS -> R.color._05B76C
                            TodoStatus.DONE -> android.R.color.black
                            TodoStatus.HOLD -> R.color._777777
                        }
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ detail.value = it }, { onError(it) })
        )
    }

    /** A new status of the todo (its writer's or an assignee's), the rest as it is; then it is loaded again. */
    fun changeStatus(status: TodoStatus) {
        // Without a loaded to-do there is nothing to copy, so the call does nothing.
        val todo = todo ?: return
        compositeDisposable.add(
            todoUsers.todoRepository.todoDataSource
                .updateTodo(todoId, UpdateTodoBody(todo.title, todo.deadline, todo.assignUsers, todo.describe, status.name))
                .onErrorResumeNext(TodoHttpErrorMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ load() }, TodoDetailErrorHandler(this))
        )
    }

    /** The server refused: the todo is gone, the user may not see or change it, or it failed. */
    fun handleError(error: TodoDataSource.TodoError) {
        actionData.value = when (error) {
            is TodoDataSource.TodoError.TodoNotFound -> DialogMessage.DeletedTodoMessage
            is TodoDataSource.TodoError.TodoUserIsNotWriterOrAssigned,
            is TodoDataSource.TodoError.TodoOnlyWriterAllowed -> DialogMessage.TodoUserPermissionMessage
            else -> DialogMessage.ErrorDialogTitleMessage
        }
    }

    override fun onCleared() {
        compositeDisposable.clear()
    }
}
