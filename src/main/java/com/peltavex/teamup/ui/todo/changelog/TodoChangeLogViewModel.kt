package com.peltavex.teamup.ui.todo.changelog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.peltavex.teamup.common.SingleLiveEvent
import com.peltavex.teamup.domain.base.Way
import unnamed.TodoChangeLog
import com.peltavex.teamup.domain.todo.usecase.DeleteChangeLog
import com.peltavex.teamup.domain.todo.usecase.GetTodoChangeLog
import com.peltavex.teamup.domain.todo.usecase.PostManualComment
import unnamed.ProfileRepository
import com.peltavex.teamup.ui.base.ViewString
import com.peltavex.teamup.ui.todo.data.ChangeLogViewType
import com.peltavex.teamup.ui.todo.data.TodoChangeLogActionType
import com.peltavex.teamup.ui.todo.data.TodoChangeLogDialogType
import unnamed.TodoChangeLogItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.ChangeLogSpannableFunction
import unnamed.PriorityComparator
import unnamed.SenderNameSelector
import unnamed.SortOrderField
import unnamed.TodoAction
import unnamed.TodoBoxData
import unnamed.UserProfileFlatMap
import unnamed.UserProfileMapper
import unnamed.ViewStatusTextFunction2
import io.reactivex.android.schedulers.AndroidSchedulers

class TodoChangeLogViewModel(
    private val getTodoChangeLog: GetTodoChangeLog,
    private val myProfileRepository: ProfileRepository,
    private val postManualComment: PostManualComment,
    private val deleteChangeLog: DeleteChangeLog,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    var loadListDisposable: Disposable? = null

    /**
     * This throws if either argument is missing. Reading it as Number accepts both Int and Long
     * values.
     */
    val teamIndex: Long = savedStateHandle.get<Number>("todoTabTeam")!!.toLong()
    val todoSeq: Long = savedStateHandle.get<Number>("todoSeq")!!.toLong()

    private val _newLogList = MutableLiveData<List<TodoChangeLogItem>>()
    val newLogList: LiveData<List<TodoChangeLogItem>>
        get() = _newLogList
    val dialogEvent = SingleLiveEvent<TodoChangeLogDialogType>()
    val actionEvent = SingleLiveEvent<TodoChangeLogActionType>()
    val manualComment = MutableLiveData<String>()

    val logList: MutableList<TodoChangeLog> = mutableListOf()

    var loadable = true

    val compositeDisposable = CompositeDisposable()

    init {
        loadChangeLog(Way.Initial, true)
    }

    override fun onCleared() {
        loadListDisposable?.dispose()
        compositeDisposable.clear()
    }

    // Loads a page of 20 change logs and puts them in front of the ones already loaded
    fun loadChangeLog(
            way: Way,
            scrollToBottom: Boolean
    ) {
        if (!loadable) return
        val currentDisp = loadListDisposable
        // Only one request runs at a time. A finished or failed request is disposed, which allows
        // the next load.
        if (currentDisp != null && !currentDisp.isDisposed) return
        val parameter = GetTodoChangeLog.TodoWayRecord(teamIndex, todoSeq, 20, way)
        loadListDisposable = getTodoChangeLog.todoRepository.run {
            todoDataSource.getChangeLogList(parameter.todoSeq, parameter.count, parameter.way)
                .map { it.result.changeLogList }
                .flatMap(UserProfileFlatMap(getTodoChangeLog, parameter))
                .map(UserProfileMapper)
        }
            .doOnSuccess {
                // Older pages are prepended so logList stays in display order; a page of 3 on top
                // of 20 gives 23 entries, with the new 3 first.
                logList.addAll(0, it)
                // A short page means no older logs remain, so loadable stays false and later calls
                // return at once.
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
                // This publishes only the newly loaded page, while logList holds every page loaded
                // so far.
                _newLogList.value = it
                if (scrollToBottom) {
                    // The position is the total count after the prepend, e.g. 23 when 3 logs were
                    // added to 20.
                    dialogEvent.value = TodoChangeLogDialogType.PositionChanged(logList.size)
                }
            }, { it.printStackTrace() })
    }

    private fun mapToTodoChangeLogItem(log: TodoChangeLog): TodoChangeLogItem {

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
        val contents = LinkedHashMap<ChangeLogViewType, ViewString>()
        fieldSet.sortedWith(PriorityComparator()).map { field ->
            when (field) {
                ChangeLogViewType.TODO -> contents[field] = ViewString.Formatted(field.resId, log.detailTodo!!)
                ChangeLogViewType.TITLE -> contents[field] = ViewString.Formatted(field.resId, log.detailTitle!!)
                // STATUS and DESC get the same map that is being filled and build their text
                // lazily, not now.
                ChangeLogViewType.STATUS -> contents[field] = ViewString.LazyTextSpec(ViewStatusTextFunction2(this, contents, log))
                // The value is multiplied by 1000 before formatting, so 1,700 becomes 1,700,000.
                ChangeLogViewType.EXPIRED -> contents[field] = ViewString.Formatted(field.resId, TodoBoxData.todoTimeFormat.format(log.detailExpired!! * 1000))
                ChangeLogViewType.USER -> contents[field] = ViewString.Formatted(field.resId, log.detailUser!!.joinToString(transform = SenderNameSelector))
                ChangeLogViewType.DESC -> contents[field] = ViewString.LazyTextSpec(ChangeLogSpannableFunction(this, contents, log))
                ChangeLogViewType.MANUAL -> contents[field] = ViewString.Formatted(field.resId, log.detailManual!!)
            }
        }

        return TodoChangeLogItem(
            seq = log.seq,
            createdUserIndex = log.user.seq,
            createdUserProfile = log.user.profile,
            createdUserName = log.user.name,
            createdAt = TodoBoxData.todoTimeFormat.format(log.created * 1000),
            editable = log.detailType == TodoAction.MANUAL && log.user.seq == myProfileRepository.getMyIndexNow(),
            contents = contents
        )
    }
}
