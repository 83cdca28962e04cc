/*
 * Deletes the emitted sending chat from the repository's store by uuid, but only when notify is
 * false.
 */
package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChat
import io.reactivex.functions.Consumer

class ConditionalDispatcher<T>(
    val target: SendingChatRepository,
    val notify: Boolean
) : Consumer<T> {
    override fun accept(s: T) {
        val chat = s as SendingChat
        if (!notify) {
            target.dao.delete(chat.uuid)
        }
    }
}
