/*
 * RxJava function that hands each SendingChat to the repository's send and emits whatever that
 * call returns.
 */
package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChat
import io.reactivex.functions.Function

class ChatSendMapper(private val repository: SendingChatRepository) : Function<SendingChat, Any?> {
    override fun apply(sendingChat: SendingChat): Any? {
        return repository.send(sendingChat)
    }
}
