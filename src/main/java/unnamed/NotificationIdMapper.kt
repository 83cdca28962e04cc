package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.todo.TodoNotificationResponse
import io.reactivex.Single
import io.reactivex.functions.Function

class NotificationIdMapper(
    private val repository: Repositories,
    private val request: Repositories.DragTarget
) : Function<List<TodoNotificationResponse>, Single<Pair<List<TodoNotificationResponse>, Map<Long, SimpleUserInfo>>>> {
    override fun apply(notiList: List<TodoNotificationResponse>): Single<Pair<List<TodoNotificationResponse>, Map<Long, SimpleUserInfo>>> {
        val noteUser = repository.userRepository
        // Ids follow notification order, and one creator appears once per notification, so the
        // list can hold repeats.
        val idSet: List<Long> = notiList.map { it.createdUserSeq }
        val userList = noteUser.getSimpleUserInfoMap(request.id, idSet)
        return userList.map(NotificationUserPairMapper(notiList))
    }
}
