package unnamed

import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras

data class ProfileInfo(
    val id: Long,
    val name: String,
    val email: String,
    val account: String,
    val profileImage: String,
    val message: String,
    val mobile: String,
    val phone: String,
    val birthDay: String,
    val roles: List<String>,
    val extras: UserCompanyExtras
) {

    /**
     * Builds a new UserInfo from these fields; roles is not copied, and mobile and phone map to
     * mobileNumber and phoneNumber.
     */
    fun toUserInfo() = UserInfo().also{ info ->
        info.userId = id
        info.name = name
        info.email = email
        info.account = account
        info.setProfileImage(profileImage)
        info.message = message
        info.mobileNumber = mobile
        info.phoneNumber = phone
        info.birthday = birthDay
        info.setExtras(extras)
    }
}
