package unnamed

import io.reactivex.functions.Function

/**
 * Puts the loaded messages in the order the chat list shows them, followed by the room's chats
 * still being sent.
 */
class LoadedMessagesMapper<T, R>(private val presenter: ChatPresenter) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R = presenter.collect(t as List<ChatItem>) as R
}
