package unnamed

import java.util.concurrent.Callable

/**
 * Marks the chats still being sent as failed, and returns the number of rows updated.
 */
internal class ResetSendingStatusCallable(private val repository: SendingChatRepository) : Callable<Long> {
    override fun call(): Long {
        return repository.dao.updateState(SendingState.SendFailed, SendingState.Sending).toLong()
    }
}
