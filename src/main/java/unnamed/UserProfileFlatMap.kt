package unnamed

import com.peltavex.teamup.data.todo.TodoChangeLogResponse
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Turns a page of change logs as the server sends them into TodoChangeLogs: loads the writers and
 * the users named in the logs from the team's users, then puts them in place of their indices.
 */
class UserProfileFlatMap(
    private val repositories: TodoUserRepositories,
    private val parameter: TodoUserRepositories.TodoWayRecord
) : Function<List<TodoChangeLogResponse>, Single<List<TodoChangeLog>>> {

    override fun apply(logs: List<TodoChangeLogResponse>): Single<List<TodoChangeLog>> {
        val userIndices = logs.flatMap { listOf(it.userSeq) + it.detailUser.orEmpty() }.distinct()
        return repositories.userRepository.getSimpleUserInfoMap(parameter.teamIndex, userIndices)
            .map { users ->
                logs.map {
                    TodoChangeLog(
                        changeLogSeq = it.changeLogSeq,
                        user = users.getValue(it.userSeq),
                        created = it.created,
                        detailType = TodoAction.valueOf(it.detailType),
                        updateType = it.updateType?.map(SortOrderField::valueOf),
                        detailTodo = it.detailTodo,
                        detailStatus = it.detailStatus,
                        detailUser = it.detailUser?.map(users::getValue),
                        detailExpired = it.detailExpired,
                        detailTitle = it.detailTitle,
                        detailDesc = it.detailDesc,
                        detailManual = it.detailManual
                    )
                }
            }
    }
}
