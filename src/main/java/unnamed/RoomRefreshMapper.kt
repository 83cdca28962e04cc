package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.functions.Function

/**
 * Loads a room returned by another screen (the invite screen) again, with its users, as the chat's
 * new room state. The input is ignored.
 */
class RoomRefreshMapper<T, R>(private val presenter: ChatPresenter, private val newRoom: RoomInfo) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R = presenter.loadRoomState(newRoom.roomId) as R
}
