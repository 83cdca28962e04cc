package com.peltavex.teamup.data.todo

import io.reactivex.Completable
import io.reactivex.Single
import unnamed.NoteWay

/**
 * The todo calls of the edge host (TodoRepositoryImpl), and the errors the host answers them with.
 */
interface TodoDataSource {
    fun getTodoNotiList(team: Long, count: Int, way: NoteWay): Single<TodoNotificationResponseListResult>
    fun getTodoList(team: Long, keyword: String?, category: String?, status: String?, sort: String?, count: Int, way: NoteWay): Single<TodoSimpleResponseResult>
    fun getChangeLogList(threadId: Long, count: Int, way: NoteWay): Single<TodoChangeLogResponseListResult>
    fun deleteTodoNoti(teamIndex: Long, messageIndex: Long?, type: String): Completable
    fun deleteAllTodoNoti(teamIndex: Long, type: String): Completable
    fun updateTodoStatus(todoChangeNotiStatusBody: TodoChangeNotiStatusBody): Completable
    fun createTodo(createTodoRequest: CreateTodoBody): Completable
    fun getTodoDetail(todoIndex: Long): Single<TodoDetailResponse>
    fun postChangeLog(todoIndex: Long, todoManualChangeLog: TodoManualChangeLogBody): Completable
    fun updateChangeLog(todoIndex: Long, changeLogIndex: Long, todoManualChangeLog: TodoManualChangeLogBody): Completable
    fun deleteChangeLog(todoIndex: Long, changeLogIndex: Long): Completable
    fun deleteTodo(todoIndex: Long): Completable
    fun updateTodo(todoIndex: Long, updateTodoRequest: UpdateTodoBody): Completable

    /** A todo request the server refused, by its error code (1301 to 1316). */
    sealed class TodoError(cause: Throwable) : Exception(cause) {
        class TodoInformInsertError(cause: Throwable) : TodoError(cause)
        class TodoInformDeleteError(cause: Throwable) : TodoError(cause)
        class TodoInformUpdateError(cause: Throwable) : TodoError(cause)
        class TodoNotFound(cause: Throwable) : TodoError(cause)
        class TodoUserIsNotWriterOrAssigned(cause: Throwable) : TodoError(cause)
        class TodoOnlyWriterAllowed(cause: Throwable) : TodoError(cause)
        class TodoLogMergeOnDiffLogIdx(cause: Throwable) : TodoError(cause)
        class TodoLogMergeOnDiffTodo(cause: Throwable) : TodoError(cause)
        class TodoLogNotFound(cause: Throwable) : TodoError(cause)
        class TodoOnlyManualLogSupported(cause: Throwable) : TodoError(cause)
        class TodoOnlyLogWriterAllowed(cause: Throwable) : TodoError(cause)
        class TodoUserUpdateError(cause: Throwable) : TodoError(cause)
        /** More users than the team allows on one todo; limitMember is that limit. */
        class TodoUserMaxCount(cause: Throwable, val limitMember: Int) : TodoError(cause)
    }
}
