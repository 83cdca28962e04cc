/*
 * Immutable user record whose index and profile image also go to UserProfileImage.
 */
package unnamed

data class FeedLikedUserDetail(
    val userIndex: Long,
    override val profileImage: String,
    val positionName: String,
    val name: String,
    val departmentName: String?,
    val created: Long,
) : UserProfileImage(userIndex, profileImage)
