/*
 * Open pair of user id and image; subclasses may override profileImage.
 */
package unnamed

open class UserProfileImage(
    val userId: Long,
    open val profileImage: String
)
