package unnamed

/**
 * Sealed, so a when over it needs only the Invite case to be exhaustive.
 */
sealed class InviteState2 {
    data class Invite(val invitedPeople: InvitedPeople
    ) : InviteState2()
}
