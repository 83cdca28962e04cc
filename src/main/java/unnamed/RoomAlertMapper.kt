package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.functions.Function

/** The room takes the alert setting the event carries. */
class RoomAlertMapper<T>(
    private val repository: RoomAlertRepository,
    private val params: RoomAlertRepository.Params
) : Function<RoomInfo, RoomInfo> {
    override fun apply(room: RoomInfo): RoomInfo {
        room.alert = if (params.isRoomAlert) 1 else 0
        return room
    }
}
