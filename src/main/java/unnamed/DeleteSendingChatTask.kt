/*
 * When called, deletes the sent chats in the repository's room that have this message id and the
 * SendOk state, and returns the DAO's Int result.
 */
package unnamed

import java.util.concurrent.Callable

internal class DeleteSendingChatTask(private val task: SendingChatRepository, private val messageId: Long) : Callable<Int> {
    override fun call(): Int {
        return task.database.getSendingChatDao()
            .deleteSentChat(task.roomIndex, messageId, SendingState.SendOk)
    }
}
