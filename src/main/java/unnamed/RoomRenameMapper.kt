/*
 * Builds a RoomItem from the fixed RoomInfo and each incoming string.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.functions.Function

class RoomRenameMapper(private val roomInfo: RoomInfo) : Function<String, RoomItem> {

    override fun apply(t: String): RoomItem {
        return RoomItem(roomInfo, t)
    }
}
