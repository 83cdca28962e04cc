package com.peltavex.teamup.ui.todo.post

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.todo.CreateTodoBody
import com.peltavex.teamup.data.todo.TodoDataSource
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import unnamed.PostTodoErrorHandler
import unnamed.PostTodoEvent
import unnamed.TodoPostedAction
import unnamed.ResultBase
import unnamed.SchedulerProvider
import unnamed.SingleEventLiveData
import unnamed.TodoRepository
import unnamed.TodoStatus

/**
 * A new todo of team teamIndex: its title, status, deadline (epoch seconds), assignees and
 * description. post() checks the fields and creates it; state then gets EmptyResult.
 */
class PostTodoAndroidViewModel(
    application: Application,
    private val todoRepository: TodoRepository,
    val teamIndex: Long
) : AndroidViewModel(application) {

    /**
     * Checked against the trimmed title: 100 characters pass, 101 are refused.
     */
    val maxTitleLength = 100

    val title = MutableLiveData("")
    val description = MutableLiveData("")
    val priorityStatus = MutableLiveData(TodoStatus.PLAN)
    /**
     * Epoch seconds, starting at the moment the view model is made.
     */
    val deadline = MutableLiveData(System.currentTimeMillis() / 1000)
    val users = MutableLiveData<List<SimpleUserInfo>>(emptyList())

    val event = SingleEventLiveData<PostTodoEvent>()
    val state = MutableLiveData<ResultBase>()

    private val disposables = CompositeDisposable()

    fun post() {
        // Trimmed before the checks and sent trimmed, so a title of only spaces counts as empty;
        // the description is sent as typed.
        val title = title.value.orEmpty().trim()
        val users = users.value.orEmpty()
        // Checks run in order, so an empty title is reported even when no user is picked either.
        val request = when {
            title.isEmpty() -> Completable.error(PostError.EmptyTitle)
            title.length > maxTitleLength -> Completable.error(PostError.TooLongTitle)
            users.isEmpty() -> Completable.error(PostError.EmptyUsers)
            else -> todoRepository.todoDataSource.createTodo(
                CreateTodoBody(
                    teamIndex, title, deadline.value!!, users.map { it.id },
                    description.value.orEmpty(), priorityStatus.value!!.name
                )
            )
        }
        val onPosted = TodoPostedAction(this)
        val onError = PostTodoErrorHandler(this)
        disposables.add(
            request.compose(SchedulerProvider.completableTransformer)
                .subscribe({ onPosted() }, { onError(it) })
        )
    }

    /** The server refused the todo; the screen says why. */
    fun handleTodoError(error: TodoDataSource.TodoError) {
        event.setValue(PostTodoEvent.Refused(error))
    }

    override fun onCleared() {
        // Disposes a post still running, so its callbacks no longer run.
        disposables.clear()
    }

    /** A field that keeps the todo from being sent. */
    sealed class PostError : Exception() {
        object EmptyTitle : PostError()
        object TooLongTitle : PostError()
        object EmptyUsers : PostError()
    }
}
