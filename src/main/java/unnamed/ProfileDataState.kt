/*
 * Models profile data as either empty or carrying additional user info.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo

sealed class ProfileDataState {
    object EmptyProfileData : ProfileDataState()
    data class UserProfileAdditionalData(
        val userInfo: UserInfo
    ) : ProfileDataState()
}
