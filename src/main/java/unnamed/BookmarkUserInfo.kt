/*
 * Immutable record of one user's profile and presence details: numeric indexes for team, user,
 * department and organization, plus strings such as name, status and contact numbers.
 */
package unnamed

data class BookmarkUserInfo(
    val teamIndex: Long,
    val userIndex: Long,
    val departmentIndex: Long,
    val departmentName: String,
    val name: String,
    val email: String,
    val account: String,
    val profileImage: String,
    val message: String,
    val status: String,
    val pcStatus: String,
    val mobileStatus: String,
    val phone: String,
    val mobile: String,
    val position: String,
    val jobTitle: String,
    val userStatus: String,
    val orgIndex: Long,
    val duty: String
)
