package unnamed

import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import com.peltavex.teamup.rnc.R
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The signed-in user's profile in a team as the profile edit screen edits it
 * (UserProfileEditViewModel): the user's stored fields with the memo, and the team's user statuses
 * to choose from, read once per team into the status cache (CountCache).
 */
class GetUserProfileWithStatusAndMemo(
    private val userRepository: TeamUserRepository,
    private val statusRepository: CountCache,
    private val containsYearInBirthday: Boolean
) {
    fun execute(teamIndex: Long): Single<UserProfileEditViewModel> {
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
        ) { user: UserInfo, names: List<String> -> toViewModel(teamIndex, user, names) }
    }

    private fun toViewModel(teamIndex: Long, user: UserInfo, statuses: List<String>) = UserProfileEditViewModel(
        teamIndex, user.userId, user.account.orEmpty(), user.name.orEmpty(), user.email.orEmpty(),
        user.jobType.orEmpty(), user.jobPosition.orEmpty(), user.duty.orEmpty(),
        user.department?.name.orEmpty(), user.department?.fullPath.orEmpty(), user.profileImage.orEmpty(),
        user.phoneNumber.orEmpty(), user.mobileNumber.orEmpty(), user.memo ?: user.message.orEmpty(),
        user.userStatus ?: statuses.firstOrNull().orEmpty(), user.birthday.orEmpty(),
        BirthdayUtils.formatBirthday(user.birthday.orEmpty(), containsYearInBirthday), true, true, statuses,
        ItemListBuilder()
            .addItem(ItemListBuilder.ItemType.SelectAlbumItem(R.string.dialog_item_select_album))
            .addItem(ItemListBuilder.ItemType.TakePictureItem(R.string.dialog_item_take_picture))
            .addItem(ItemListBuilder.ItemType.PlainItem(R.string.delete)),
        user.extras ?: UserCompanyExtras(), user.miscInfo.orEmpty()
    )
}
