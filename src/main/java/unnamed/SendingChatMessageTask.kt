package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChatDatabase
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.data.model.vote.PreVote
import java.util.concurrent.Callable

class SendingChatMessageTask<V>(
    val chatTask: ChatSender,
    val message: String?,
    val file: FileInfo?,
    val mentions: List<MentionInfo>?,
    val extras: Extras?,
    val parentMessage: ParentMessageItem?,
    val vote: PreVote?,
): Callable<SendingChat> {
    override fun call(): SendingChat {
        // A missing database fails with NullPointerException before anything is written.
        val sendingChatDatabase: SendingChatDatabase = chatTask.database ?: throw NullPointerException()
        // A null message is stored as an empty string and null mentions as an empty list.
        val chat = SendingChat(
            0L,
            0L,
            chatTask.roomIndex,
            chatTask.userIndex,
            message ?: "",
            System.currentTimeMillis(),
            file,
            extras,
            mentions ?: emptyList(),
            SendState.Sending,
            parentMessage,
            vote,
        )
        val sd: SendingChatDaoImpl = sendingChatDatabase.getSendingChatDao() as SendingChatDaoImpl
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached; otherwise the insert is rolled back.
        sd.database.beginTransaction()
        val uid: Long = try {
            val adapter = sd.insertionAdapter
            val statement = adapter.acquire()
            val insertedId = try {
                adapter.bind(statement, chat)
                statement.executeInsert()
            } catch (e: Throwable) {
                // On a failed bind or insert, the statement is released before the error is
                // rethrown.
                adapter.release(statement)
                throw e
            }
            // Unlocks the shared statement after a successful insert
            if (statement === adapter.statement) {
                adapter.lock.set(false)
            }
            sd.database.setTransactionSuccessful()
            insertedId
        } finally {
            sd.database.endTransaction()
        }
        // The row is read back by its insert id after the transaction ends, so the caller gets the
        // stored record.
        return sendingChatDatabase.getSendingChatDao().getById(uid)
    }
}
