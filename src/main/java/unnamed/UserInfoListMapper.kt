package unnamed

import com.peltavex.teamup.data.model.UserInfo

internal class UserInfoListMapper<T, R>(val repository: TeamUserRepository) : mk4<Any?, Any?> {
    override fun apply(it: Any?): Any {
        // This cast is unchecked, so wrong element types fail only when used.
        val userInfoList = it as List<UserInfo>
        val observableUserInfo = pi4.n(SaveUserListTask(this, userInfoList))
        return observableUserInfo
    }
}
