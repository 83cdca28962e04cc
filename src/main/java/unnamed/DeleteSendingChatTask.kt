package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChatDatabase
import java.util.concurrent.Callable

internal class DeleteSendingChatTask(private val task: SendingChatDeleteParams) : Callable<Int> {
    override fun call(): Int {
        // Only messages with SendOk status for this room and message are deleted. The DAO supplies
        // the Int result.
        return task.database.getSendingChatDao()
            .deleteSentChat(task.roomId, task.messageId, SendingChatStatus.SendOk)
    }
}
