/*
 * For a room, loads simple user info for its team and users, then converts it to user items and
 * sorts them with two chained mappers.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.ui.chat.kick.ChatKickActivity
import io.reactivex.functions.Function
import io.reactivex.Single

class RoomUsersLoader(@JvmField val activity: ChatKickActivity) : Function<RoomInfo, Single<Any>> {
    override fun apply(roomInfo: RoomInfo): Single<Any> {
        return activity.userRepository.getSimpleUserInfoList(roomInfo.teamId, roomInfo.users).map(UserListMappers.TO_USER_ITEMS).map(
            UserListMappers.TO_SORTED_ITEMS)

    }
}
