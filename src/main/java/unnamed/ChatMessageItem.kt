package unnamed

/**
 * A message cell of the chat list: the message index, who sent it and when, and the unread
 * count shown beside it.
 */
interface ChatMessageItem : ChatCellItem {
    val index: Long
    val userName: String
    val profileImageUrl: String
    val created: String

    /**
     * The unread count as shown on the cell; empty when there is nothing to show.
     */
    var readCount: String

    /** The text that a reply quotes from this cell; empty for a cell that can't be quoted. */
    fun getContentText(): String = when (this) {
        is NormalViewModel -> getPlainContent()
        is NormalSelfViewModel -> plainContent
        is NaviVoteMessage -> voteTitle
        is ReferableMessage -> text
        else -> ""
    }
}
