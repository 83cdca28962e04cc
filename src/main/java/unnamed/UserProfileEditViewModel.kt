/*
 * Holds the state of a user profile edit form. Identity and organization fields are fixed, while
 * contact, status, birthday, visibility and photo fields can be edited. It also carries the status
 * choices, the photo dialog items and the company extras. The companion's invoke builds it from
 * values that carry other names.
 */
package unnamed

import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras

data class UserProfileEditViewModel(
    val teamIndex: Long,
    val index: Long,
    val account: String,
    var name: String,
    var email: String,
    val job: String,
    val position: String,
    var duty: String,
    val departmentName: String,
    val departmentPath: String,
    @set:JvmName("updateImageUrl") var imageUrl: String,
    var phone: String,
    var mobile: String,
    var message: String,
    var userStatus: String,
    var birth: String,
    var formattedBirth: String,
    var visibleMobile: Boolean,
    var visibleEmail: Boolean,
    val userStatusList: List<String>,
    val profileImageDialogItems: ItemListBuilder,
    val extras: UserCompanyExtras,
    var extraText: String,
) {
    /** The photo as edited: a picked photo's data, or "" for none. */
    fun setImageUrl(url: String) {
        // The property's setter is renamed updateImageUrl for the JVM, so it does not clash with
        // this method's own JVM signature.
        imageUrl = url
    }

    /**
     * Passes every argument on by position, so names here need not match the properties: teamName
     * fills account, userName fills name, and etc fills extraText.
     */
    companion object {
        /** The profile as ProfileEditMapper names its fields, in the order of the constructor. */
        operator fun invoke(
            teamIndex: Long, userIndex: Long, teamName: String, userName: String, email: String,
            job: String, duty: String, rankName: String, departmentName: String, departmentPath: String,
            imageUrl: String, phoneNo: String, mobileNo: String, message: String, userStatus: String,
            birthday: String, birthdayFormat: String, visibleMobile: Boolean, visibleEmail: Boolean,
            statusList: List<String>, dialogItems: ItemListBuilder, extras: UserCompanyExtras, etc: String
        ) = UserProfileEditViewModel(
            teamIndex, userIndex, teamName, userName, email, job, duty, rankName, departmentName, departmentPath,
            imageUrl, phoneNo, mobileNo, message, userStatus, birthday, birthdayFormat, visibleMobile,
            visibleEmail, statusList, dialogItems, extras, etc
        )
    }
}
