/*
 * Receives a loaded message list, stores it on the presenter and shows it in the chat screen. It
 * then scrolls to the bottom on an initial load, or toward the first unread item, and updates the
 * unread count.
 */
package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity

class ChatMessagesUpdater(
    private val presenter: ChatPresenter,
    private val isInitialLoad: Boolean,
    private val scrollToUnread: Boolean,
    private val isRefresh: Boolean
) : Function1<List<ChatCellItem>, Unit> {
    override fun invoke(messages: List<ChatCellItem>) {
        presenter.messages = messages

        // Captured before the new list is shown, so it reflects the state from before this update;
        // the presenter's view must be a ChatActivity or the cast throws.
        val wasAtBottom = (presenter.view as ChatActivity).autoScrollEnabled

        (presenter.view as ChatActivity).apply {
            setChatList(messages)
            refreshMessages()
        }

        if (wasAtBottom && isInitialLoad) {
            (presenter.view as ChatActivity).scrollToBottom()
            presenter.finishInitialLoad()
        } else {
            if (scrollToUnread) {
                if (isRefresh) {
                    presenter.resetToLatest()
                } else {
                    presenter.findUnreadItem()?.also { item ->

                        val chatActivity = presenter.view as ChatActivity
                        val layoutManager = chatActivity.messageLayoutManager
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        val itemIndex = presenter.messages.indexOf(item)

                        // With last visible position 10, an unread item at 15 scrolls; an item at
                        // 8, or -1 when it is absent, does not.
                        if (lastVisibleItem < itemIndex) {
                            presenter.scrollToUnreadItem(item)
                        }
                    }
                }
            }
        }

        if (!isRefresh) {
            presenter.updateUnreadCount(messages)
        }

        (presenter.view as ChatActivity).apply {
            isLoadingNewer = false
            handleShareData()
        }
    }
}
