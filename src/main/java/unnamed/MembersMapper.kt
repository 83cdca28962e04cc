package unnamed

import com.peltavex.teamup.data.model.UserInfo

internal class MembersMapper(
    private val host: RoomUserListMapper
) : mk4<List<UserInfo>, Any> {

    override fun apply(userInfoList: List<UserInfo>): Any {
        val chat = host.controller
        // The team id is read from the controller when apply runs and paired with the given users.
        val param = UserListParams.UserListParam(chat.teamId, userInfoList)
        return uz4.N(param.userList, UserListParamHandler(param))
    }
}
