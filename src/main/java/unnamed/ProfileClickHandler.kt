package unnamed

/** A screen that opens the profile of a user of a team when a note list's profile image is tapped. */
interface ProfileClickHandler {
    fun openProfile(userId: Long, teamIndex: Long)
}
