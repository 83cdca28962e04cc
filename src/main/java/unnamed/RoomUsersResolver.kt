/*
 * Once the user info and simple user info maps arrive, fills display fields on each room of the
 * load source: the first member's info and icon, a name built by makeRoomName from a merged
 * id-to-name map, and the checked flag. Rooms are changed in place, and the returned list is the
 * one held in entry's value.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.rnc.R
import io.reactivex.functions.Function

internal class RoomUsersResolver(
    private val parent: RoomMemberLoader.LoadParams,
    private val ownerId: Long,
    private val entry: Map.Entry<*, *>
) : Function<Pair<Map<Long, UserInfo>, Map<Long, SimpleUserInfo>>, List<RoomInfo>> {

    override fun apply(o: Pair<Map<Long, UserInfo>, Map<Long, SimpleUserInfo>>): List<RoomInfo> {
        val (userInfoMap, simpleUserInfoMap) = o

        val loader = parent.loader

        val rooms = parent.source.rooms
        val simpleUsers = simpleUserInfoMap.toMap()
        val currentUserId = loader.myProfileRepository.getMyUserId()
        val notExistName = loader.context.getString(R.string.room_other_user_not_exist)
        val unknownName = loader.context.getString(R.string.unknown_user)

        // Null user lists become empty, so the isEmpty check in the next loop never reads null.
        for (roomInfo in rooms) {
            if (roomInfo.users == null) {
                roomInfo.users = ArrayList()
            }
        }

        val people = simpleUsers.mapValues { it.value.name }
        val users = userInfoMap.mapValues { it.value.name }
        // When an id is in both maps, the UserInfo name replaces the SimpleUserInfo name.
        val names = (people + users).toMap()
        for (roomInfo in rooms) {
            if (roomInfo.users.isEmpty()) {
                // An empty room of type 0 is named after the current user alone and left
                // unchecked; an empty room of any other type is only marked checked.
                if (roomInfo.roomType == 0) {
                    roomInfo.userInfo = userInfoMap[currentUserId]
                    roomInfo.userName = roomInfo.userInfo.icon
                    roomInfo.roomName = loader.makeRoomName(ownerId, listOf(currentUserId), names, notExistName, unknownName)
                    roomInfo.checked = false
                } else {
                    roomInfo.checked = true
                }
            } else {
                // The first listed member supplies userInfo and its icon, both null when that id
                // is absent from userInfoMap.
                roomInfo.userInfo = userInfoMap[roomInfo.users[0]]
                roomInfo.userName = roomInfo.userInfo?.icon
                roomInfo.roomName = loader.makeRoomName(ownerId, roomInfo.users, names, notExistName, unknownName)
                val otherUsers = ArrayList<Long?>()
                roomInfo.users.forEach {
                    if (it != currentUserId) {
                        otherUsers.add(it)
                    }
                }
                // Only a room with exactly one member other than the current user takes checked
                // from that member's status, true for "block" and false otherwise; with no simple
                // info the flag stays as it was. For example, users [me, 7] with user 7 blocked
                // gives checked = true.
                if (otherUsers.size == 1) {
                    val simpleUser = simpleUsers[otherUsers.first()]
                    simpleUser?.let {
                        roomInfo.checked = it.status == "block"
                    }
                }
            }
        }
        return entry.value as List<RoomInfo>
    }
}
