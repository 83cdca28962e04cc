package unnamed

/** The profile screens' name for a user's profile in one team (Profile). */
typealias UserProfile = Profile
