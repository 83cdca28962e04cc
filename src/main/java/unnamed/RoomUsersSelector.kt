/*
 * Rx function that loads a room's users, making sure the current user's index is in the requested
 * list, and zips the room with the loaded users.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class RoomUsersSelector<T, R>(
    val task: RoomSession.UsersTask,
): Function<RoomInfo, Any> {
    override fun apply(room: RoomInfo): Any {
        val letterList = room.users.map { it }.toMutableList()
        // The current user is put first only when missing, so no duplicate appears: [5, 9] with
        // user 3 becomes [3, 5, 9].
        if (!letterList.contains(task.`this$0`.userIndex)) {
            letterList.add(0, task.`this$0`.userIndex)
        }
        return Single.just(room).zipWith(
            task.`this$0`.loadRoomUsers.execute(
                LoadRoomUsers.Params(room.roomIndex, letterList)
            )
        )
    }
}
