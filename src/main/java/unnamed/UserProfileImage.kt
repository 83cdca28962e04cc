package unnamed

/**
 * Pairs a user id with that user's profile image string.
 */
open class UserProfileImage(
    val userId: Long,
    val profileImage: String
)
