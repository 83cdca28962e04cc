package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * The cc users a restored note starts with, beside its receivers (NotePostInvitedReceiverData).
 */
data class NotePostInvitedCcData(
    val users: MutableList<SimpleUserInfo>
)
