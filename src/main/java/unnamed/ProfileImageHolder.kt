package unnamed

/**
 * Holder that UserInfo.setProfileImage takes when it sets a profile image; it keeps no state.
 */
object ProfileImageHolder
