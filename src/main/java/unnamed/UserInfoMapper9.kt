/*
 * Wraps each SimpleUserInfo in a RoomUserItem with both string fields left empty and passes them,
 * with the session's room info, to the resolver.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

private class UserInfoMapper9(
    private val session: RoomUserListMapper,
    private val resolver: RoomResolver
) : Function<List<SimpleUserInfo>, Any> {

    override fun apply(t: List<SimpleUserInfo>): Any {
        return resolver.resolve(session.roomInfo, t.map { RoomUserItem(it, "", "") })
    }
}
