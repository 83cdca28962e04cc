/*
 * Callable that stores an outgoing chat message as a pending record and returns the stored row. It
 * builds a SendingChat for the repository's team and room with the current time and the Sending
 * state, inserts it through the database's DAO, then reads it back by the id the insert returned.
 */
package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChat
import com.peltavex.teamup.data.chat.sending.SendingChatDatabase
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.data.model.vote.PreVote
import java.util.concurrent.Callable

class SendingChatMessageTask<V>(
    val chatTask: SendingChatRepository,
    val message: String?,
    val file: FileInfo?,
    val mentions: List<Long>?,
    val extras: Extras?,
    val parentMessage: ParentMessageItem?,
    val vote: PreVote?,
): Callable<SendingChat> {
    override fun call(): SendingChat {
        // Throws NullPointerException when the repository has no database.
        val sendingChatDatabase: SendingChatDatabase = chatTask.database ?: throw NullPointerException()
        // A null message is stored as an empty string and null mentions as an empty list.
        val chat = SendingChat(
            0L,
            0L,
            chatTask.teamIndex,
            chatTask.roomIndex,
            message ?: "",
            System.currentTimeMillis(),
            file,
            extras,
            mentions ?: emptyList(),
            SendingState.Sending,
            parentMessage,
            vote,
        )
        // The insert runs in its own transaction and is rolled back if it fails.
        val uid: Long = sendingChatDatabase.getSendingChatDao().insert(chat)
        // Reading back by the returned uid gives the row as the database stored it.
        return sendingChatDatabase.getSendingChatDao().findById(uid)
    }
}
