package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChat

/**
 * Sends a chat once it is stored in the sending table.
 */
class ChatCreatedConsumer(private val presenter: ChatPresenter) : (SendingChat) -> Unit {
    override fun invoke(chat: SendingChat) = presenter.sendCreated(chat)
}
