/*
 * Sets the room's alert field to 1 or 0 from the options flag, writes the room info to the
 * database, then passes the same object on.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.functions.Function

class RoomInfoUpdater(
        val repository: RoomAlertRepository,
        val options: RoomAlertRepository.Params
): Function<RoomInfo, RoomInfo>{

    override fun apply(info: RoomInfo): RoomInfo {
        info.alert = if (options.isRoomAlert) 1 else 0
        repository.database.updateRoomInfo(info)
        return info
    }
}
