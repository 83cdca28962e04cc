package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.data.model.vote.PreVote

/**
 * Entries of a room's chat list besides the received messages: chats still being sent, the read
 * line and the date lines.
 */
sealed class ChatUpdates {
    /** state is the SendingState ordinal; id is the row's uuid. */
    class Sending(
        val id: Long,
        val time: Long,
        val content: String,
        val file: FileInfo?,
        val extra: Extras?,
        val tagFeedIds: List<Long>?,
        val state: Int,
        val preVote: PreVote?,
        val parentMessageItem: ParentMessageItem?
    ) : ChatUpdates()

    object ReadLine : ChatUpdates()

    class Timeline(val date: String) : ChatUpdates()
}
