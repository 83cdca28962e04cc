package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.Single

/**
 * The room that chats are sent to. A room not made on the server yet (room id 0) is made with its
 * users on the first send, and keeps the id the server gives it.
 */
class SendingRoomHolder(
    var roomInfo: RoomInfo,
    private val database: DatabaseHelper,
    private val roomRepository: RoomRepository
) {
    fun getRoom(): Single<RoomInfo> =
        if (roomInfo.roomId != 0L) Single.just(roomInfo)
        else roomRepository.createRoom(roomInfo.teamId, roomInfo.users).map { room ->
            roomInfo.roomId = room.roomId
            roomInfo
        }
}
