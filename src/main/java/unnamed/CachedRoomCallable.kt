package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import java.util.concurrent.Callable

/** The room as stored on the device, or null when it isn't stored yet. */
class CachedRoomCallable<T>(
    private val repository: RoomAlertRepository,
    private val params: RoomAlertRepository.Params
) : Callable<RoomInfo?> {
    override fun call(): RoomInfo? = repository.database.getRoom(params.roomIndex)
}
