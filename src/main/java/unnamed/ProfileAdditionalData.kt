package unnamed

import com.peltavex.teamup.data.model.UserInfo

/**
 * Extra profile data some teams show: the user standing in for this one, or nothing.
 */
sealed class ProfileAdditionalData {
    object None : ProfileAdditionalData()
    class LoadedProfileData(val userInfo: UserInfo) : ProfileAdditionalData()
}
