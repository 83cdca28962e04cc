/*
 * Profile of a user within a team, convertible to the UserInfo model. teamIndex defaults to 0 when
 * it is not given.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras

data class ProfileInfo(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val email: String,
    @JvmField val account: String,
    @JvmField val profileImage: String,
    @JvmField val message: String,
    @JvmField val mobile: String,
    @JvmField val phone: String,
    @JvmField val birthDay: String,
    @JvmField val roles: List<String>,
    @JvmField val extras: UserCompanyExtras,
    /** The team this profile is the user's profile in. */
    @JvmField val teamIndex: Long = 0
) {

    /**
     * Copies into a new UserInfo, mapping id to userId, mobile to mobileNumber and phone to
     * phoneNumber. Roles and teamIndex are not copied. Image and extras go through setters.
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
