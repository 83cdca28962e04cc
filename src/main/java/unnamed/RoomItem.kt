/*
 * Pairs a RoomInfo with a room name; JvmField exposes both as plain Java fields.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo

data class RoomItem(
    @JvmField val roomInfo: RoomInfo,
    @JvmField val roomName: String
)
