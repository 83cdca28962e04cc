package unnamed

import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The signed-in user's profile in a team (a Profile, which UserInfoMapper2 turns into what the
 * profile edit screen edits): the user's stored fields with the memo, and the team's user statuses
 * to choose from, read once per team into the status cache (CountCache).
 */
class GetUserProfileWithStatusAndMemo(
    private val userRepository: TeamUserRepository,
    private val statusRepository: CountCache,
    private val containsYearInBirthday: Boolean
) {
    fun execute(teamIndex: Long): Single<UserProfile> {
        val statuses = Maybe.fromCallable(CachedKeysCallable(statusRepository, teamIndex))
            .switchIfEmpty(
                statusRepository.api.authApi.getUserStatusList(teamIndex)
                    .map { it.body().orEmpty() }
                    .doOnSuccess(StatusListConsumer(statusRepository, teamIndex))
                    .map(MapKeysMapper(statusRepository, teamIndex))
                    .map { names -> (names as List<*>).map { it.toString() } }
            )
        return Single.zip(
            userRepository.getUserInfo(teamIndex, userRepository.getMyUserIndex()),
            statuses
        ) { user: UserInfo, names: List<String> -> toProfile(teamIndex, user, names) }
    }

    private fun toProfile(teamIndex: Long, user: UserInfo, statuses: List<String>) = UserProfile(
        teamIndex, user.userId, user.account.orEmpty(), user.name.orEmpty(), user.profileImage.orEmpty(),
        user.jobType.orEmpty(), user.jobPosition.orEmpty(), user.department?.name.orEmpty(),
        user.department?.fullPath.orEmpty(), user.memo ?: user.message.orEmpty(),
        user.userStatus ?: statuses.firstOrNull().orEmpty(), user.duty.orEmpty(), user.phoneNumber.orEmpty(),
        user.mobileNumber.orEmpty(), user.email.orEmpty(), user.birthday.orEmpty(), true, true, statuses,
        user.extras ?: UserCompanyExtras(), user.miscInfo.orEmpty()
    )
}
