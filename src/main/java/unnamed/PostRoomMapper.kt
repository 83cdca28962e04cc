package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.functions.Function

/**
 * Once the server has made the room, loads it with its users as the chat's room state.
 */
class PostRoomMapper<T, R>(private val presenter: ChatPresenter) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R = presenter.loadRoomState((t as RoomInfo).roomId) as R
}
