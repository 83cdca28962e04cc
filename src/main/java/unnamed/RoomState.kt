package unnamed

import com.peltavex.teamup.data.model.RoomInfo

/**
 * The room a chat screen shows and the users listed in its drawer. The presenter replaces both
 * when the room is loaded again.
 */
class RoomState(@JvmField var roomInfo: RoomInfo, @JvmField val myUserId: Long) {
    @JvmField var users: List<RoomUserItem>? = null

    /** The room with oneself alone (type 0) takes no invites. */
    fun isMyRoomOwner(): Boolean = roomInfo.roomType == 0

    /** A closed room takes no more messages. */
    fun isLocked(): Boolean = roomInfo.isClosed()
}
