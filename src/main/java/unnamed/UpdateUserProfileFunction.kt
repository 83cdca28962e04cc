/*
 * Sends a profile update built from the edit form in request and returns the result as a Maybe.
 * invoke reads the form fields, looks up the status index in a per-team cache, builds an
 * UpdateUserProfile and calls one of two auth endpoints. On success, ProfileUpdateConsumer
 * receives the same values along with the team and user indexes. request(null) sends an empty
 * image string.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.request.UpdateUserProfile
import com.peltavex.teamup.api.retrofit.response.UserTeamProfileUpdate
import io.reactivex.Maybe
import io.reactivex.Single

class UpdateUserProfileFunction(private val request: UserProfileEditViewModel,
                                private val viewModel: ProfileEditPresenter
) : (String) -> Maybe<UserTeamProfileUpdate> {

    /** The update as ScheduledCallable asks for it: null is no new picture, sent as "" as save() sends it. */
    fun request(profileImageBase64: String?): Maybe<UserTeamProfileUpdate> = invoke(profileImageBase64 ?: "")

    override fun invoke(profileImageBase64: String): Maybe<UserTeamProfileUpdate> {
        val userRepository = viewModel.userRepository
        val teamIndex = request.teamIndex
        val userIndex = request.index
        val birth = request.birth
        val message = request.message
        val phone = request.phone
        val mobile = request.mobile
        val visibleMobile = request.visibleMobile
        val visibleEmail = request.visibleEmail
        val etc = request.extraText
        // The lookup is by status name within this team's cached entry, and the result is null
        // when the team has no entry. The name itself goes to the success consumer.
        val userStatusIndex = viewModel.userStatusRepository.cache[teamIndex]?.get(request.userStatus)
        val userStatusName = request.userStatus

        val api = userRepository.api
        val profile = UpdateUserProfile(
            profileImageBase64,
            birth,
            message,
            mobile,
            phone,
            visibleMobile,
            visibleEmail,
            userStatusIndex,
            etc)
        // FeatureFlags.useNhApi chooses between the NH endpoint and the default one. Both take the
        // same team index and request.
        val update: Single<UserTeamProfileUpdate> = (if (FeatureFlags.useNhApi()) {
            api.authApi.updateUserProfileForNH(teamIndex, profile)
        } else {
            api.authApi.updateUserProfile(teamIndex, profile)
        }).doOnSuccess(ProfileUpdateConsumer(
            userRepository,
            teamIndex,
            userIndex,
            birth,
            message,
            mobile,
            phone,
            userStatusName))

        // A success emits the single update value, and an error is passed on as is.
        return update.toMaybe()
    }
}
