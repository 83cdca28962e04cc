/*
 * Callback run with a freshly loaded chat list: it stores the list on the presenter, hands it to
 * the chat screen and refreshes it, then looks for the message whose index equals messageId. If
 * that message passes the presenter's pending-send check, the screen scrolls to it; otherwise it
 * shows parent-not-found. onDone goes to the scroll call alone, so the not-found path never
 * invokes it. The view cast throws if the presenter's view is not a ChatActivity.
 */
package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity

class ChatMessagesLoadedHandler(private val chatPresenter: ChatPresenter, private val messageId: Long, private val chatMessageInfo: ChatPresenter.ScrollPosition, private val onDone: () -> Unit) : (List<ChatCellItem>) -> Unit
{
    override fun invoke(messages: List<ChatCellItem>)
    {
        this.chatPresenter.messages = messages
        val activity = this.chatPresenter.view as ChatActivity
        activity.setChatList(messages)
        activity.refreshMessages()
        val index = messages.indexOfFirst {
            (it as? ChatMessageItem)?.index == messageId
        }
        // index >= 0 accepts a match at any position, including 0; a missing match (-1)
        // shows parent-not-found instead of scrolling.
        if (index >= 0 && this.chatPresenter.hasPendingSend(messages[index]))
        {
            this.chatPresenter.scrollToMessage(index, this.chatMessageInfo, this.onDone)
        }
        else
        {
            val activity1 = this.chatPresenter.view as ChatActivity
            activity1.showParentNotFound()
        }
    }
}
