package unnamed

import io.reactivex.functions.Consumer

/** A chat the server took keeps the server's message id and is marked sent, until the list shows that message. */
class SendResultSaver(private val repositories: ChatRepositories, private val request: SendParams) : Consumer<Long> {
    override fun accept(messageIndex: Long) {
        repositories.sendingChatRepository.dao.updateSent(request.message.chat.uuid, messageIndex, SendingState.SendOk)
    }
}
