/*
 * An Rx mapper that stores the incoming String as roomInfo.summary and returns that same, now
 * changed, RoomInfo.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.functions.Function

class RoomNameApplier<T, R>(private val roomInfo: RoomInfo) : Function<T, R> {

    override fun apply(t: T): R {
        roomInfo.summary = t as String
        return roomInfo as R
    }
}
