/*
 * Holds a mutable list of SimpleUserInfo records for invited receivers.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

data class NotePostInvitedReceiverData(
    val users: MutableList<SimpleUserInfo>
)
