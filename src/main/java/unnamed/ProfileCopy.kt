package unnamed

/**
 * The join states shown for a user waiting for approval.
 */
data class ProfileCopy(val profileStatus: String, val memberStatus: String)
