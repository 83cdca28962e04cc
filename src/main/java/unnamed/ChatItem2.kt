package unnamed

/**
 * A message cell of the chat list: the message index, who sent it and when, and the unread
 * count shown beside it.
 */
interface ChatItem2 : ChatCellItem {
    val index: Long
    val userName: String
    val profileImageUrl: String
    val created: String

    /**
     * The unread count as shown on the cell; empty when there is nothing to show.
     */
    var readCount: String
}
