/*
 * Sealed state with a single case, Invite, carrying the InvitedPeople.
 */
package unnamed

sealed class NoteReceiverInviteState {
    data class Invite(val invitedPeople: InvitedPeople
    ) : NoteReceiverInviteState()
}
