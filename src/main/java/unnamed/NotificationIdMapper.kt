package unnamed

import com.peltavex.teamup.data.todo.TodoNotificationResponse
import io.reactivex.functions.Function

class NotificationIdMapper(
    private val repository: Repositories,
    private val request: Repositories.DragTarget
) : Function<List<TodoNotificationResponse>, Any> {
    override fun apply(notiList: List<TodoNotificationResponse>): Any {
        val noteUser = repository.userRepository
        // One id per notification, so repeated creators repeat in the list; nothing is
        // deduplicated.
        val idSet: List<Long> = notiList.map { it.createdUserSeq }
        val userList = noteUser.loadUsers(request.id, idSet)
        return userList.map(ResultMapper(notiList))
    }
}
