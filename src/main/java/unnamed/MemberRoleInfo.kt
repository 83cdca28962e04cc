package unnamed

/** A member of a people list with the me and admin badges (UserInfoItemMapper). */
data class MemberRoleInfo(
    val teamIndex: Long,
    val userIndex: Long,
    val profileImage: String,
    val positionName: String,
    val name: String,
    val departmentName: String?,
    val isMe: Boolean,
    val isAdmin: Boolean
)
