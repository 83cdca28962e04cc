package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

/** The stand-in user found for the profile shown. */
class AdditionalDataMapper(private val presenter: UserProfilePresenter) : Function<UserInfo, ProfileAdditionalData> {
    override fun apply(user: UserInfo): ProfileAdditionalData = ProfileAdditionalData.LoadedProfileData(user)
}
