package unnamed

import com.peltavex.teamup.data.model.EventInfo

/**
 * A vote reminder or end pushed by FCM. Missing or unparsable keys give empty strings and zeros;
 * visibility is "YES" when absent, and "hide" other than 0 turns the popup off.
 */
class VoteEvent(data: Map<String, String>) : PushEvent {
    @JvmField val type: String = data["type"] ?: ""
    @JvmField val voteSeq: Long = data["vote"]?.toLongOrNull() ?: 0L
    @JvmField val voteId: Long = voteSeq
    @JvmField val teamName: String = data["teamName"] ?: ""
    @JvmField val voteTitle: String = data["title"] ?: ""
    @JvmField val visibility: String = data["contentView"] ?: "YES"
    @JvmField val time: Long = data["remindTime"]?.toLongOrNull() ?: 0L
    @JvmField val enabled: Boolean = (data["hide"]?.toIntOrNull() ?: 0) == 0

    override fun type(): String = type

    /** The same vote event received by polling (an EventInfo) counts as a repeat. */
    override fun equals(other: Any?): Boolean = this === other || (other is EventInfo && other == this)

    override fun hashCode(): Int = voteSeq.hashCode()
}
