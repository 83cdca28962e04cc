package unnamed

import com.peltavex.teamup.data.model.EventInfo

/**
 * A feed, tag or reply pushed by FCM. Missing or unparsable keys give empty strings and zeros;
 * "hide" other than 0 turns the popup off.
 */
class FeedEvent(data: Map<String, String>) : PushEvent {
    @JvmField val type: String = data["type"] ?: ""
    @JvmField val feedSeq: Long = data["feed"]?.toLongOrNull() ?: 0L
    @JvmField val feedId: Long = feedSeq
    @JvmField val count: Int = data["inform"]?.toIntOrNull() ?: 0
    @JvmField val timestampSeconds: Long = data["time"]?.toLongOrNull() ?: 0L
    @JvmField val titleName: String = data["teamName"] ?: ""
    @JvmField val boardName: String = data["boardName"] ?: ""
    @JvmField val authorName: String = data["userName"] ?: ""
    @JvmField val avatarUrl: String = data["userImage"] ?: ""
    @JvmField val contentText: String = data["content"] ?: data["noti.content"] ?: ""
    @JvmField val focusedReplyId: Long = data["reply"]?.toLongOrNull() ?: 0L
    @JvmField val focusedParentId: Long = data["parent"]?.toLongOrNull() ?: 0L
    @JvmField val popupEnabled: Boolean = (data["hide"]?.toIntOrNull() ?: 0) == 0
    /** Whether the notification id is kept for the feed, so that opening the feed clears it. */
    @JvmField val tracked: Boolean = !type.contains("reply")

    override fun type(): String = type

    /** The same feed received by polling (an EventInfo) counts as a repeat. */
    override fun equals(other: Any?): Boolean = this === other || (other is EventInfo && other == this)

    override fun hashCode(): Int = feedSeq.hashCode()
}
