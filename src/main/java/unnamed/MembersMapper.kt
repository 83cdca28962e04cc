/*
 * Maps a loaded user list to a new sorted list, pairing it with the controller's team id so the
 * UserListParamHandler comparator can order it.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

internal class MembersMapper(
    private val host: RoomUserListMapper
) : Function<List<UserInfo>, Any> {

    override fun apply(userInfoList: List<UserInfo>): Any {
        val chat = host.controller
        val param = UserListParams.UserListParam(chat.teamId, userInfoList)
        return param.userList.sortedWith(UserListParamHandler(param))
    }
}
