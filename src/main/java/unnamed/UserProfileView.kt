/*
 * Declares what the profile presenter can tell the profile screen to do: show, hide or set each
 * profile row, the action buttons, the image and the user's state, and open a room or a team
 * member. Three members have default bodies that forward to other members. showStatusUpdate puts
 * the update's text in the additional-info area. showError uses the same dialog as showDialog.
 * openRoom calls moveToChatRoom and does not use animate.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.TeamInfo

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
    /**
     * Takes null, unlike every other setter here.
     */
    fun setAlternativeUserName(name: String?)
    fun showAdditionalInfoLoading()
    fun showAdditionalProfileInfo(info: String)
    fun hideAdditionalProfileInfo()

    /** A user's status fields (SubmitMapHandler), shown where the additional profile info shows. */
    fun showStatusUpdate(update: StatusUpdate) = showAdditionalProfileInfo(update.text())
    fun showDialog(errorCode: ErrorCode)
    /**
     * By default every error goes to the same dialog; an implementer overrides this to show errors
     * another way.
     */
    fun showError(errorCode: ErrorCode) = showDialog(errorCode)
    fun moveToChatRoom(room: RoomInfo)

    /** The room opened from the profile, under the name the room handlers use. */
    fun openRoom(room: RoomInfo, animate: Boolean) = moveToChatRoom(room)
    fun openTeamMember(team: TeamInfo, user: SimpleUserInfo)
}
