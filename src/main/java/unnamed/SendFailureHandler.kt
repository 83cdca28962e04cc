package unnamed

import io.reactivex.functions.Consumer

/** A chat the server did not take is marked failed: the list shows it with its retry and delete options. */
class SendFailureHandler(private val repositories: ChatRepositories, private val request: SendParams) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        repositories.sendingChatRepository.dao.updateStateOf(request.message.chat.uuid, SendingState.SendFailed)
    }
}
