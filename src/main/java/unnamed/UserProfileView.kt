package unnamed

import com.peltavex.teamup.data.model.RoomInfo

/**
 * What UserProfilePresenter shows on the profile screen (UserProfileActivity).
 */
interface UserProfileView {
    fun showMyProfileActions()
    fun hideMyProfileActions()
    fun showOtherUserActions()
    fun hideUserActions()
    fun setActionEnabled(enabled: Boolean)
    fun showDuty(duty: String)
    fun setUserStatus(status: String)
    fun showUserStatus()
    fun hideUserStatus()
    fun showProfileImage(url: String)
    fun showDefaultProfileImage()
    fun setProfileName(name: String)
    fun setProfileSubtitle(subtitle: String)
    fun showBlockedUser()
    fun showExitedUser()
    fun showInactiveUser()
    fun showMessage(message: String)
    fun setMessageText(message: String)
    fun hideMessage()
    fun showPhoneNumber(number: String)
    fun hidePhoneNumber()
    fun hidePhoneNumberRow()
    fun showMobileNumber()
    fun setMobileNumber(number: String)
    fun hideMobileNumber()
    fun showEmail(email: String)
    fun hideEmail()
    fun hideEmailRow()
    fun showBirthday(birthday: String)
    fun hideBirthday()
    fun setDepartmentName(name: String)
    fun setJobType(jobType: String)
    fun showApprovalInfo(info: ProfileCopy)
    fun setEtc(etc: String)
    fun setAlternativeUserName(name: String?)
    fun showAdditionalInfoLoading()
    fun showAdditionalProfileInfo(info: String)
    fun hideAdditionalProfileInfo()
    fun showDialog(errorCode: ErrorCode)
    fun moveToChatRoom(room: RoomInfo)

    /** The room opened from the profile, under the name the room handlers use. */
    fun openRoom(room: RoomInfo, animate: Boolean) = moveToChatRoom(room)

    /** An error of the profile's chat actions, under the name the chat error mappers use. */
    fun showError(errorCode: ErrorCode) = showDialog(errorCode)
}
