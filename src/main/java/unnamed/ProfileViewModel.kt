package unnamed

import com.peltavex.teamup.data.model.UserInfo

//프로필 View Model
data class ProfileViewModel(
    val teamIndex: Long,
    val userIndex: Long,
    val orgIndex: Long,
    val isSelfProfile: Boolean,
    val active: Boolean,
    val profileImageAddress: String,
    val convertedProfileImageAddress: String,
    val name: String,
    val status: String,
    val state: String,
    val departmentName: String,
    val departmentPath: String,
    val message: String,
    val phoneNumber: String,
    val mobileNumber: String,
    val emailAddress: String,
    val birthday: String,
    val position: String,
    val job: String,
    val duty: String,
    val openPhone: Boolean,
    val openEmail: Boolean,
    val pcStatus: String,
    val mobileStatus: String,
    val isExistRoomWith: Boolean, // 1:1 채팅방 여부
    val account: String,
    val unknownUser: Boolean,
    val etc: String,
    val userInfo : UserInfo
)
