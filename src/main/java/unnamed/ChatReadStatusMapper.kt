/*
 * Maps a ChatInfo to the users behind its sender and, if it has a parent message, the parent's
 * sender. The result is then passed through ChatUsersMapper.
 */
package unnamed

import com.peltavex.teamup.data.model.ChatInfo
import io.reactivex.functions.Function

class ChatReadStatusMapper<T, R>(val messageRepository: ReadCountParams) : Function<T,R> {
    /** The signed-in user, whose own messages are answered as theirs. */
    val account get() = messageRepository.account

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        // The cast is checked, so any input that is not a ChatInfo throws ClassCastException.
        val chatInfo = t as ChatInfo
        // The sender's index comes first, followed by the parent sender's index if one exists.
        val indices = mutableListOf(chatInfo.user).apply { chatInfo.parentMsg?.let { add(it.user) } }
        return messageRepository.userRepository.getUsers(messageRepository.readCount, indices).map(ChatUsersMapper(this, chatInfo)) as R
    }
}
