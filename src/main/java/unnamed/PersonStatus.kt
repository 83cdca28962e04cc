package unnamed

/**
 * The badges of a person row: AdminStatus marks a retrieved entry, MeStatus the user's own row
 * and the admins.
 */
sealed class PersonStatus {
    data class AdminStatus(val isAdmin: Boolean) : PersonStatus()
    data class MeStatus(val isMe: Boolean, val isAdmin: Boolean) : PersonStatus()
}
