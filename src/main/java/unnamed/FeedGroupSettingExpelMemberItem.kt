package unnamed

/**
 * Row data for one member; as a data class, equality covers all five fields.
 */
data class FeedGroupSettingExpelMemberItem(
    val userIndex: Long,
    val profileImage: String,
    val name: String,
    val positionName: String,
    val departmentName: String
)
