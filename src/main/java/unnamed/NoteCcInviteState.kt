/*
 * A sealed cc invite state whose only case, Invite, holds the invited people.
 */
package unnamed

sealed class NoteCcInviteState {
    data class Invite(val invitedPeople: InvitedPeople) : NoteCcInviteState()
}
