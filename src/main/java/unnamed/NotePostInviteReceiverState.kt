/*
 * Holds a single InviteTarget as the invited value, with data-class equality and copy.
 */
package unnamed

data class NotePostInviteReceiverState(val invited:InviteTarget)
