package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * When the room can't be loaded again, the chat goes on with the room that another screen returned,
 * without its users.
 */
class RoomLoadFallback<T, R>(private val presenter: ChatPresenter, private val newRoom: RoomInfo) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R = Single.just(RoomState(newRoom, presenter.myUserId)) as R
}
