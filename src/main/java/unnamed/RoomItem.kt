package unnamed

import com.peltavex.teamup.data.model.RoomInfo

/**
 * As a data class, equality and hashing compare both roomInfo and roomName.
 */
internal data class RoomItem(
    val roomInfo: RoomInfo,
    val roomName: String
)
