package com.peltavex.teamup.ui.todo.changelog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import unnamed.SingleEventLiveData
import unnamed.NoteWay
import unnamed.TodoChangeLog
import unnamed.TodoViewModelFactory
import unnamed.TodoUserRepositories
import com.peltavex.teamup.domain.todo.usecase.PostManualComment
import unnamed.ProfileRepository
import unnamed.TextSpec
import com.peltavex.teamup.ui.todo.data.ChangeLogViewType
import unnamed.DiffEvent
import unnamed.Navigation
import unnamed.TodoChangeLogItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.ChangeLogSpannableFunction
import unnamed.PriorityComparator
import unnamed.SenderNameSelector
import unnamed.SortOrderField
import unnamed.TodoAction
import unnamed.TodoListItem
import unnamed.UserProfileFlatMap
import unnamed.ChangeLogStatusTextFunction
import io.reactivex.android.schedulers.AndroidSchedulers

class TodoChangeLogViewModel(
    private val getTodoChangeLog: TodoUserRepositories,
    private val myProfileRepository: ProfileRepository,
    val postManualComment: PostManualComment,
    @JvmField val deleteChangeLog: TodoViewModelFactory,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    var loadListDisposable: Disposable? = null

    /**
     * `get` with `!!` throws if the argument is absent; reading it as `Number` accepts both Int
     * and Long values.
     */
    val teamIndex: Long = savedStateHandle.get<Number>("todoTabTeam")!!.toLong()
    @JvmField val todoSeq: Long = savedStateHandle.get<Number>("todoSeq")!!.toLong()

    private val _newLogList = MutableLiveData<List<TodoChangeLogItem>>()
    val newLogList: LiveData<List<TodoChangeLogItem>>
        get() = _newLogList
    @JvmField val dialogEvent = SingleEventLiveData<DiffEvent>()
    @JvmField val actionEvent = SingleEventLiveData<Navigation>()
    val manualComment = MutableLiveData<String>()

    /**
     * Each page is inserted at index 0, so a later page sits ahead of the pages loaded before it.
     */
    @JvmField val logList: MutableList<TodoChangeLog> = mutableListOf()

    /**
     * Set to false once a page comes back with fewer than 20 logs, and never set back to true, so
     * loading stops for good.
     */
    var loadable = true

    @JvmField val compositeDisposable = CompositeDisposable()

    init {
        // The first page is requested as soon as the ViewModel is built.
        loadChangeLog(NoteWay.Initial, true)
    }

    override fun onCleared() {
        // Disposing the load that is still running keeps its callback from writing to LiveData
        // after the ViewModel is cleared.
        loadListDisposable?.dispose()
        compositeDisposable.clear()
    }

    // Loads a page of 20 change logs and puts them in front of the ones already loaded
    fun loadChangeLog(
            way: NoteWay,
            scrollToBottom: Boolean
    ) {
        if (!loadable) return
        val currentDisp = loadListDisposable
        // A Single observer made by `subscribe` reports disposed once it succeeds or fails, so
        // only a request still in flight blocks this call.
        if (currentDisp != null && !currentDisp.isDisposed) return
        val parameter = TodoUserRepositories.TodoWayRecord(teamIndex, todoSeq, 20, way)
        loadListDisposable = getTodoChangeLog.todoRepository.run {
            todoDataSource.getChangeLogList(parameter.todoSeq, parameter.count, parameter.way)
                .map { it.result.changeLogList }
                .flatMap(UserProfileFlatMap(getTodoChangeLog, parameter))
        }
            .doOnSuccess {
                // For example, a page of 12 logs is prepended and then turns loading off.
                logList.addAll(0, it)
                if (it.size < 20) {
                    loadable = false
                }
            }.map {
                it.map {
                    mapToTodoChangeLogItem(it)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the items of this page are emitted, not the whole accumulated list.
                _newLogList.value = it
                if (scrollToBottom) {
                    // The position is the total count after prepending, for example 20 after the
                    // first full page and 40 after the second.
                    dialogEvent.setValue(DiffEvent.PositionChanged(logList.size))
                }
            }, { it.printStackTrace() })
    }

    private fun mapToTodoChangeLogItem(log: TodoChangeLog): TodoChangeLogItem {

        // The `!!` throws only for an UPDATE log whose `updateType` is null.
        val fieldSet: List<ChangeLogViewType> = when (log.detailType) {
            TodoAction.TODO -> listOf(ChangeLogViewType.TODO)
            TodoAction.UPDATE -> log.updateType?.map {
                when (it) {
                    SortOrderField.STATUS -> ChangeLogViewType.STATUS
                    SortOrderField.EXPIRED -> ChangeLogViewType.EXPIRED
                    SortOrderField.USER -> ChangeLogViewType.USER
                    SortOrderField.TITLE -> ChangeLogViewType.TITLE
                    SortOrderField.DESC -> ChangeLogViewType.DESC
                }
            }
            TodoAction.MANUAL -> listOf(ChangeLogViewType.MANUAL)
        }!!

        // Insertion order follows the sorted field order
        val contents = LinkedHashMap<ChangeLogViewType, TextSpec>()
        // STATUS and DESC receive the map while it is still being filled, rather than getting
        // their text right away.
        fieldSet.sortedWith(PriorityComparator()).map { field ->
            when (field) {
                ChangeLogViewType.TODO -> contents[field] = TextSpec.FormattedTextSpec(field.resId, log.detailTodo!!)
                ChangeLogViewType.TITLE -> contents[field] = TextSpec.FormattedTextSpec(field.resId, log.detailTitle!!)
                ChangeLogViewType.STATUS -> contents[field] = TextSpec.LazyTextSpec(ChangeLogStatusTextFunction(this, contents, log))
                // `detailExpired` is in seconds and is scaled to milliseconds before formatting;
                // 90 becomes 90000.
                ChangeLogViewType.EXPIRED -> contents[field] = TextSpec.FormattedTextSpec(field.resId, TodoListItem.todoTimeFormat.format(log.detailExpired!! * 1000))
                // User names are joined with the default ", " separator.
                ChangeLogViewType.USER -> contents[field] = TextSpec.FormattedTextSpec(field.resId, log.detailUser!!.joinToString(transform = SenderNameSelector))
                ChangeLogViewType.DESC -> contents[field] = TextSpec.LazyTextSpec(ChangeLogSpannableFunction(this, contents, log))
                ChangeLogViewType.MANUAL -> contents[field] = TextSpec.FormattedTextSpec(field.resId, log.detailManual!!)
            }
        }

        // `manualIsMine` is true only for a manual comment whose author seq matches the current
        // user's index.
        return TodoChangeLogItem(
            changeLogSeq = log.changeLogSeq,
            userSeq = log.user.seq,
            userProfile = log.user.profile,
            userName = log.user.name,
            created = TodoListItem.todoTimeFormat.format(log.created * 1000),
            manualIsMine = log.detailType == TodoAction.MANUAL && log.user.seq == myProfileRepository.getMyIndexNow(),
            contents = contents
        )
    }
}
