package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import java.util.concurrent.Callable

/** The room as this device keeps it (FileChatRoomMapper); a room not kept here fails, and the server's is used. */
internal class RoomNameCallable(private val dependencies: ChatRoomDependencies, private val roomIndex: Long) : Callable<RoomInfo> {
    override fun call(): RoomInfo = dependencies.database.getRoom(roomIndex)
}
