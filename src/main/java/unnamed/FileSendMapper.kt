/*
 * Hands each sending message and its file to the presenter's sendFile; a null file throws.
 */
package unnamed

import io.reactivex.functions.Function

class FileSendMapper(private val fileSender: ChatPresenter) : Function<MessageSendState.SendingMessage, Any> {
    override fun apply(sending: MessageSendState.SendingMessage) = fileSender.sendFile(sending, sending.file!!)
}
