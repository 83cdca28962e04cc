package unnamed

import com.peltavex.teamup.data.todo.CreateTodoBody
import com.peltavex.teamup.data.todo.TodoChangeLogResponseListResult
import com.peltavex.teamup.data.todo.TodoChangeNotiStatusBody
import com.peltavex.teamup.data.todo.TodoDataSource
import com.peltavex.teamup.data.todo.TodoDetailResponse
import com.peltavex.teamup.data.todo.TodoManualChangeLogBody
import com.peltavex.teamup.data.todo.TodoNotificationResponseListResult
import com.peltavex.teamup.data.todo.TodoSimpleResponseResult
import com.peltavex.teamup.data.todo.UpdateTodoBody
import io.reactivex.Completable
import io.reactivex.Single

class TodoRepositoryImpl(val restApi: TeamUpApiClient) : TodoDataSource {
    override fun getTodoNotiList(
        team: Long,
        count: Int,
        way: NoteWay
    ): Single<TodoNotificationResponseListResult> {
        // Initial maps to 0 with no cursor, Before to 1 with its note id, and After to 2 with its
        // cursor; for example, After with cursor c sends wayInt 2 and cursor c.
        val (wayInt, cursor) = when (way) {
            NoteWay.Initial -> 0 to null
            is NoteWay.Before -> 1 to way.noteId
            is NoteWay.After -> 2 to way.cursor
        }

        return restApi.api.getTodoNotiList(team, count, wayInt, cursor)
    }

    /**
     * The nullable filters and the sort are passed through as given, with the same direction
     * mapping as the notification list.
     */
    override fun getTodoList(team: Long, keyword: String?, category: String?, status: String?, sort: String?, count: Int, way: NoteWay): Single<TodoSimpleResponseResult> {
        val (wayInt, cursor) = when (way) {
            NoteWay.Initial -> 0 to null
            is NoteWay.Before -> 1 to way.noteId
            is NoteWay.After -> 2 to way.cursor
        }

        return restApi.api.getTodoList(team, keyword, category, status, sort, count, wayInt, cursor)
    }

    /**
     * Change logs are paged by thread id with the same direction and cursor mapping.
     */
    override fun getChangeLogList(threadId: Long, count: Int, way: NoteWay): Single<TodoChangeLogResponseListResult> {
        val (wayInt, cursor) = when (way) {
            NoteWay.Initial -> 0 to null
            is NoteWay.Before -> 1 to way.noteId
            is NoteWay.After -> 2 to way.cursor
        }

        return restApi.api.getChangeLongList(threadId, count, wayInt, cursor)
    }

    /**
     * The API takes the message index first and the team index second, the reverse of this
     * method's parameters; a null message index is passed through.
     */
    override fun deleteTodoNoti(teamIndex: Long, messageIndex: Long?, type: String): Completable {
        // The flag is read on every call, so a change applies to the next request without
        // rebuilding the repository.
        return if (FeatureFlags.isNhTeam) restApi.api.deleteTodoNotiForNH(messageIndex, teamIndex, type)
        else restApi.api.deleteTodoNoti(messageIndex, teamIndex, type)
    }

    override fun deleteAllTodoNoti(teamIndex: Long, type: String): Completable {
        return if (FeatureFlags.isNhTeam) restApi.api.deleteAllTodoNotiForNH(teamIndex, type)
        else restApi.api.deleteAllTodoNoti(teamIndex, type)
    }

    override fun updateTodoStatus(todoChangeNotiStatusBody: TodoChangeNotiStatusBody): Completable {
        return if (FeatureFlags.isNhTeam) restApi.api.updateTodoStatusForNH(todoChangeNotiStatusBody)
        else restApi.api.updateTodoStatus(todoChangeNotiStatusBody)
    }

    /**
     * Creation has no flag-dependent variant, and neither do detail lookup or posting a change
     * log.
     */
    override fun createTodo(createTodoRequest: CreateTodoBody): Completable {
        return restApi.api.createTodo(createTodoRequest)
    }

    override fun getTodoDetail(todoIndex: Long): Single<TodoDetailResponse> {
        return restApi.api.getTodoDetail(todoIndex)
    }

    override fun postChangeLog(todoIndex: Long, todoManualChangeLog: TodoManualChangeLogBody): Completable {
        return restApi.api.postChangeLog(todoIndex, todoManualChangeLog)
    }

    override fun updateChangeLog(todoIndex: Long, changeLogIndex: Long, todoManualChangeLog: TodoManualChangeLogBody): Completable {
        return if (FeatureFlags.isNhTeam) restApi.api.updateChangeLogForNH(todoIndex, changeLogIndex, todoManualChangeLog)
        else restApi.api.updateChangeLog(todoIndex, changeLogIndex, todoManualChangeLog)
    }

    override fun deleteChangeLog(todoIndex: Long, changeLogIndex: Long): Completable {
        return if (FeatureFlags.isNhTeam) restApi.api.deleteChangeLogForNH(todoIndex, changeLogIndex)
        else restApi.api.deleteChangeLog(todoIndex, changeLogIndex)
    }

    override fun deleteTodo(todoIndex: Long): Completable {
        return if (FeatureFlags.isNhTeam) restApi.api.deleteTodoForNH(todoIndex)
        else restApi.api.deleteTodo(todoIndex)
    }

    override fun updateTodo(todoIndex: Long, updateTodoRequest: UpdateTodoBody): Completable {
        return if (FeatureFlags.isNhTeam) restApi.api.updateTodoForNH(todoIndex, updateTodoRequest)
        else restApi.api.updateTodo(todoIndex, updateTodoRequest)
    }
}
