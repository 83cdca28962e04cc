package com.peltavex.teamup.ui.notification

import androidx.lifecycle.LiveData
import com.peltavex.teamup.data.todo.TodoChangeNotiStatusBody
import com.peltavex.teamup.rnc.R
import unnamed.DescendingByKeyComparator
import androidx.lifecycle.MutableLiveData
import unnamed.NotificationEntry
import unnamed.NoteWay
import unnamed.NotiItem
import unnamed.NotiRemoveTask
import unnamed.NotificationIdMapper
import unnamed.NotificationMapper
import unnamed.NotificationStatus
import unnamed.SchedulerProvider
import unnamed.ReadFilterType
import unnamed.Repositories
import unnamed.RepositoryBundle
import unnamed.RepositoryPair
import androidx.lifecycle.SavedStateHandle
import unnamed.SingleEventLiveData
import unnamed.TagEvent
import unnamed.TodoScheduleRepositories
import unnamed.TodoSource
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class NotiListViewModel(
    val savedStateHandle: SavedStateHandle,
    private val getNotiListUseCase: Repositories,
    private val updateNotiStatusUseCase: RepositoryBundle,
    private val deleteAllNotificationUseCase: RepositoryPair,
    private val deleteNotificationUseCase: TodoScheduleRepositories
) : ViewModel() {

    /**
     * Both saved-state arguments must be present; the !! throws a NullPointerException during
     * construction if either is missing.
     */
    private val teamIndex = savedStateHandle.get<Long>("notificationTeam")!!
    private val mode = savedStateHandle.get<TodoSource>("mode")!!

    val newNotiList = MutableLiveData<List<NotiItem>>()
    val toolbarTitle: LiveData<Int> = MutableLiveData(
        if (mode == TodoSource.FROM_TODO) R.string.todo_noti else R.string.schedule_noti
    )
    val emptyNotificationString: LiveData<Int> = MutableLiveData(
        if (mode == TodoSource.FROM_TODO) R.string.todo_empty_noti else R.string.schedule_empty_noti
    )

    val actionEvent = SingleEventLiveData<TagEvent>()

    private val compositeDisposable = CompositeDisposable()
    internal val notiList = mutableListOf<NotificationEntry>()

    private var loadListDisposable: Disposable? = null
    /**
     * This turns false once a page shorter than 20 arrives, and only deleteAllNotification sets it
     * back to true.
     */
    private var loadable = true
    private var longClickedPosition: Int? = null

    /**
     * The page load is not part of compositeDisposable, so it is disposed separately here.
     */
    override fun onCleared() {
        loadListDisposable?.dispose()
        compositeDisposable.clear()
    }

    fun loadNotifications(way: NoteWay) {
        if (!loadable) {
            return
        }

        // A load is still running
        if (loadListDisposable != null && loadListDisposable?.isDisposed() == false) {
            return
        }

        // The page size of 20 here has to match the 20 in the doOnSuccess check below, or paging
        // will stop too early or never stop.
        val parameter = Repositories.DragTarget(teamIndex, way, 20, mode)
        val notifications = when (parameter.mode) {
            TodoSource.FROM_TODO -> getNotiListUseCase.todoRepository.todoDataSource
                .getTodoNotiList(parameter.id, parameter.index, parameter.way)
                .map { it.result.notis }
                .flatMap(NotificationIdMapper(getNotiListUseCase, parameter))
                .map(NotificationMapper.instance)
            TodoSource.FROM_SCHEDULE -> getNotiListUseCase.scheduleRepository
                .getScheduleUsers(parameter.id, parameter.index, parameter.way)
        }

        // After a page succeeds or fails, the RxJava callback observer reports itself disposed, so
        // the guard above lets the next call run. The size check sees the page before sorting, so
        // a page of 15 sets loadable to false and every later call returns at once.
        loadListDisposable = notifications
            .doOnSuccess(object : Consumer<List<NotificationEntry>> {
                override fun accept(list: List<NotificationEntry>) {
                    // A page shorter than the requested size is the last one
                    if (list.size < 20) {
                        loadable = false
                    }
                }
            })
            .map(SortedNotiListMapper)
            .map(object : Function<List<NotificationEntry>, List<NotiItem>> {
                override fun apply(param: List<NotificationEntry>): List<NotiItem> {
                    // notiList grows across pages. Each page is sorted only within itself and then
                    // appended after earlier pages.
                    notiList.addAll(param)
                    return param.map { NotiItem.create(it) }
                }
            })
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .subscribe(object : Consumer<List<NotiItem>> {
                override fun accept(list: List<NotiItem>) {
                    // Only the new page is emitted, so the observer must append it. The
                    // BooleanFlag is true when this page came back empty.
                    newNotiList.setValue(list)
                    actionEvent.setValue(TagEvent.BooleanFlag(list.isEmpty()))
                }
            }, LoadErrorLogger)
    }

    /**
     * A failed load only prints the stack trace, and the UI receives no event.
     */
    private object LoadErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun updateNotiStatus(notiItem: NotificationEntry) {
        // Entries that are already read make no network call.
        if (notiItem.status == NotificationStatus.READ) return

        val completable = when (mode) {
            TodoSource.FROM_TODO -> updateNotiStatusUseCase.todoRepository.todoDataSource
                .updateTodoStatus(TodoChangeNotiStatusBody(notiItem.createdAt, notiItem.likeCount, 2))
            TodoSource.FROM_SCHEDULE -> updateNotiStatusUseCase.scheduleRepository
                .updateInform(notiItem.createdAt, notiItem.likeCount, 2)
        }

        compositeDisposable.add(
            completable
                .compose(SchedulerProvider.commandScheduler)
                .subscribe(
                    {
                        notiItem.status = NotificationStatus.READ
                        // The status is changed only after the server accepts it. If the entry has
                        // left notiList in the meantime, for example after deleteAllNotification
                        // cleared it, indexOf yields -1.
                        actionEvent.setValue(TagEvent.IndexFlag(notiList.indexOf(notiItem)))
                    },
                    StatusErrorLogger
                )
        )
    }

    private object StatusErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private object SortedNotiListMapper : Function<List<NotificationEntry>, List<NotificationEntry>> {
        override fun apply(param: List<NotificationEntry>): List<NotificationEntry> {
            // Only the entries of one page are ordered here, not the whole notiList.
            return param.sortedWith(DescendingByKeyComparator())
        }
    }

    fun updateLongClickedItem(bindingAdapterPosition: Int, flag: Boolean) {
        // getOrNull ignores positions outside notiList, such as -1. A fresh NotiItem carries the
        // flag, so the stored entry stays unchanged.
        notiList.getOrNull(bindingAdapterPosition)?.let { notiEntity ->
            val notiItem = NotiItem.create(notiEntity)
            notiItem.isLongClicked = flag
            actionEvent.setValue(TagEvent.ItemAtPosition(bindingAdapterPosition, notiItem))
        }
    }

    fun deleteAllNotification(deleteType: ReadFilterType) {
        val completable = when (mode) {
            TodoSource.FROM_TODO -> deleteAllNotificationUseCase.todoRepository.todoDataSource
                .deleteAllTodoNoti(teamIndex, deleteType.name)
            TodoSource.FROM_SCHEDULE -> deleteAllNotificationUseCase.scheduleRepository
                .deleteAllScheduleNotification(teamIndex, deleteType.name)
        }

        compositeDisposable.add(
            completable
                .compose(SchedulerProvider.commandScheduler)
                .subscribe(
                    {
                        actionEvent.setValue(TagEvent.NoneEvent)
                        // The list is cleared and paging is re-enabled before the reload. Without
                        // loadable = true, a reload after a short final page would return at once.
                        // If a page load is still running, this reload is skipped.
                        notiList.clear()
                        loadable = true
                        loadNotifications(NoteWay.Initial)
                    },
                    DeleteErrorLogger
                )
        )
    }

    /** Deletes one notification; NotiRemoveTask then takes it out of the list. */
    fun deleteNotification(notiItem: NotificationEntry) {
        val completable = when (mode) {
            TodoSource.FROM_TODO -> deleteNotificationUseCase.todoRepository.todoDataSource
                .deleteTodoNoti(teamIndex, notiItem.likeCount, ReadFilterType.ALL.name)
            TodoSource.FROM_SCHEDULE -> deleteNotificationUseCase.scheduleRepository
                .deleteInform(teamIndex, notiItem.likeCount, ReadFilterType.ALL.name)
        }

        compositeDisposable.add(
            completable
                .compose(SchedulerProvider.commandScheduler)
                .subscribe(NotiRemoveTask(this, notiItem), DeleteErrorLogger)
        )
    }

    private object DeleteErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
