/*
 * Holds one member's index, image, name, position and department for the expel list.
 */
package unnamed

data class FeedGroupSettingExpelMemberItem(
    @JvmField val userIndex: Long,
    @JvmField val profileImage: String,
    @JvmField val name: String,
    @JvmField val positionName: String,
    @JvmField val departmentName: String
)
