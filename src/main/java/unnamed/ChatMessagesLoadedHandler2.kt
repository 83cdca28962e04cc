/*
 * Applies a freshly loaded list of chat cells to a presenter and its activity. The list is stored
 * on the presenter and shown. The view then scrolls either to the first read-line cell or to the
 * message whose index equals targetSeq, and falls back to the bottom when no match is found. Input
 * state, share data and the list-shown callback follow.
 */
package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import io.reactivex.schedulers.Schedulers

class ChatMessagesLoadedHandler2(
    val presenter: ChatPresenter,
    val scrollToUnread: Boolean,
    val targetSeq: Long
) : Lambda<Unit>(1), Function1<List<ChatCellItem>, Unit>  {
    final override fun invoke(messages: List<ChatCellItem>) {
        // Only the first load schedules a DelayedCommitTask on the IO scheduler; the flag set just
        // below stops later loads from scheduling it again.
        if (!presenter.messagesLoaded) {
            Schedulers.io().scheduleDirect(DelayedCommitTask(this))
        }
        presenter.messagesLoaded = true
        presenter.onMessagesLoaded()
        presenter.messages = messages
        (presenter.view as ChatActivity).setChatList(messages)
        (presenter.view as ChatActivity).refreshMessages()
        if (scrollToUnread) {
            val idx: Int = messages.indexOfFirst { message ->
                message is ReadLineType
            }
            if (idx == -1) {
                (presenter.view as ChatActivity).scrollToBottom()
            } else {
                (presenter.view as ChatActivity).scrollToPositionWithListener(idx, null)
                // Runs only when a read line exists and was scrolled to.
                ChatPresenter.onReadLineScrolled(presenter)
            }
        } else {
            val idx: Int = messages.indexOfFirst { message ->
                message is ChatMessageItem && message.index == targetSeq
            }
            if (idx == -1) {
                (presenter.view as ChatActivity).scrollToBottom()
            } else {
                (presenter.view as ChatActivity).scrollToPositionWithListener(idx, null)
            }
        }
        val hasNewMessage: Boolean = presenter.hasNewMessage()
        val isChatLocked: Boolean = presenter.roomState.isLocked()
        (presenter.view as ChatActivity).setInputEnabled(hasNewMessage, isChatLocked)
        (presenter.view as ChatActivity).handleShareData()
        ChatPresenter.onListShown(presenter)
    }
}
