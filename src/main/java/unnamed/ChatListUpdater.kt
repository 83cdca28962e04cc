/*
 * Hands a new list of chat cells to the presenter and the chat screen's adapter, then scrolls so
 * the view keeps its place after older messages arrive.
 */
package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity

class ChatListUpdater(
    private val chatPresenter: ChatPresenter,
    private val beforeSize: Int
) : (List<ChatCellItem>) -> Unit {
    override fun invoke(sourceItems: List<ChatCellItem>) {
        if (beforeSize < sourceItems.size)  // 넘어온 아이템들이 beforeSize 보다 크다면 기존의 데이터에 새로운 데이터가 추가
            (chatPresenter.view as ChatActivity).isLoadingOlder = false

        chatPresenter.messages = sourceItems

        val ctx: ChatActivity = (chatPresenter.view as ChatActivity)
        // Counted from the end of the list, e.g. 50 items with first visible 10 gives 40.
        val count = ctx.messageAdapter.itemCount - ctx.messageLayoutManager.findFirstVisibleItemPosition()
        val list = ctx.messageList
        var topY = 0
        list.getChildAt(0)?.let {
            topY = it.top
        }
        ctx.messageAdapter.items = sourceItems
        // Posted so the scroll runs after the list has taken the new items.
        list.post { ctx.scrollToOffset(count, topY)}
    }
}
