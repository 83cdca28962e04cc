/*
 * Rx mapper that turns a UserProfile into the profile edit screen's view data. It builds the
 * display name, picks the photo dialog items by team type, formats the birthday with the
 * presenter's year setting, and copies the remaining profile fields into UserProfileEditViewModel.
 * The input is cast to UserProfile, so any other type throws ClassCastException.
 */
package unnamed

import io.reactivex.functions.Function

/**
 * Map to convert user profile data to view data.
 */
internal class ProfileEditMapper<T, R>(private val converter: ProfileEditPresenter) : Function<T, R> {
    override fun apply(userProfile: T): R? {
        val userProfile = userProfile as UserProfile
        val converter = converter

        // For extended-name teams the position is added in parentheses only when it is non-empty,
        // and the subtitle follows after a newline via joinToStringNotEmpty; for example, name
        // "A", position "B" and subtitle "C" give "A(B)" then "C".
        val userProfileName = if (FeatureFlags.teamCheck.isExtendedNameTeam()) {
            val infoData =
                listOf(*arrayOf(userProfile.name + if (userProfile.position.isEmpty()) "" else '(' + userProfile.position + ')', userProfile.extras.displayExtra.subtitle))
            infoData.joinToStringNotEmpty("\n")
        } else {
            userProfile.name
        }

        // 휴대폰 사진으로 변경 아이템의 종류는 팀 별로 다르게 구성된다.
        val listBuilder = ItemListBuilder()
        when {
            FeatureFlags.teamCheck.isCustomizedTeam() -> {
                // An albumFlag of 0 leaves out the album item, giving three choices instead of
                // four; items appear in the order they are added.
                if (userProfile.extras.profileExtra.albumFlag == 0L) {
                    listBuilder
                        .addItem(ItemListBuilder.ItemType.PlainItem(com.peltavex.teamup.rnc.R.string.to_private))
                        .addItem(ItemListBuilder.ItemType.SelectImageItem(com.peltavex.teamup.rnc.R.string.select_in_my_image))
                        .addItem(ItemListBuilder.ItemType.SelectEmoticonItem(com.peltavex.teamup.rnc.R.string.select_in_emoticon))
                } else {
                    listBuilder
                        .addItem(ItemListBuilder.ItemType.PlainItem(com.peltavex.teamup.rnc.R.string.to_private))
                        .addItem(ItemListBuilder.ItemType.SelectImageItem(com.peltavex.teamup.rnc.R.string.select_in_my_image))
                        .addItem(ItemListBuilder.ItemType.SelectAlbumItem(com.peltavex.teamup.rnc.R.string.select_in_album))
                        .addItem(ItemListBuilder.ItemType.SelectEmoticonItem(com.peltavex.teamup.rnc.R.string.select_in_emoticon))
                }
            }

            else -> {
                // All other teams get the same three items: select album, take picture and delete.
                listBuilder
                    .addItem(ItemListBuilder.ItemType.SelectAlbumItem(com.peltavex.teamup.rnc.R.string.dialog_item_select_album))
                    .addItem(ItemListBuilder.ItemType.TakePictureItem(com.peltavex.teamup.rnc.R.string.dialog_item_take_picture))
                    .addItem(ItemListBuilder.ItemType.PlainItem(com.peltavex.teamup.rnc.R.string.delete))
            }
        }
        val items = listBuilder

        // 생일 정보 관련 처리
        val rawBirthday = userProfile.birthDay
        // The raw birthday is kept next to its formatted form, and the presenter's
        // containsYearInBirthday flag is passed to the formatter.
        val birthdayFormat = BirthdayUtils.formatBirthday(rawBirthday, converter.containsYearInBirthday)

        // Field pairing: duty takes the profile's position, rankName takes its duty, teamName
        // takes account, and dialogItems receives the builder itself.
        return UserProfileEditViewModel(
            teamIndex = userProfile.teamIndex,
            userIndex = userProfile.userIndex,
            teamName = userProfile.account,
            userName = userProfileName,
            email = userProfile.email,
            job = userProfile.job,
            duty = userProfile.position,
            rankName = userProfile.duty,
            departmentName = userProfile.departmentName,
            departmentPath = userProfile.departmentPath,
            imageUrl = userProfile.profileImage,
            phoneNo = userProfile.phone,
            mobileNo = userProfile.mobile,
            message = userProfile.message,
            userStatus = userProfile.userStatus,
            birthday = rawBirthday,
            birthdayFormat = birthdayFormat,
            visibleMobile = userProfile.visibleMobile,
            visibleEmail = userProfile.visibleEmail,
            statusList = userProfile.userStatusList,
            dialogItems = items,
            extras = userProfile.extras,
            etc = userProfile.etc
        ) as R?
    }
}
