package unnamed

/**
 * Only one state. As a data class, Invite compares by its invited people.
 */
sealed class InviteState3 {
    data class Invite(val invitedPeople: InvitedPeople) : InviteState3()
}
