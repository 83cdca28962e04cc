package unnamed

import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras

/**
 * A user's profile in one team, as the profile screens read it (ProfileCombiner builds it from the
 * user's and the team's profile; UserInfoMapper2 turns it into what the profile edit screen edits):
 * text fields are "" when not set.
 */
data class UserProfile(
    val teamIndex: Long,
    val userIndex: Long,
    val account: String,
    val name: String,
    val profileImage: String,
    val job: String,
    val position: String,
    val departmentName: String,
    val departmentPath: String,
    val message: String,
    val userStatus: String,
    val duty: String,
    val phone: String,
    val mobile: String,
    val email: String,
    val birthDay: String,
    val visibleMobile: Boolean,
    val visibleEmail: Boolean,
    val departments: List<Any?>,
    val extras: UserCompanyExtras,
    val etc: String,
    /** The statuses the team lets a user choose from. */
    val userStatusList: List<String> = emptyList()
)
