package unnamed

typealias ChatClickListener = ChatAdapterClickListener

/**
 * What the chat cells report when the user taps them; ChatActivity.MessageEventListener answers.
 */
interface ChatAdapterClickListener {
    fun onProfileClick(userId: Long)

    fun onLongTextClick(messageId: Long, parent2: List<Long>)

    fun onFailReSendClick(item: ChatFailedItem)

    fun messageClicked(item: AbstractChatItem)
}
