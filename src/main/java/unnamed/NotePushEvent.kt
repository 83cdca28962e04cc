package unnamed

import com.peltavex.teamup.data.model.EventInfo

/**
 * A note pushed by FCM (types "note..."). Missing or unparsable keys give empty strings and
 * zeros; "hide" other than 0 turns the popup off.
 */
class NotePushEvent(data: Map<String, String>) : PushEvent {
    @JvmField val type: String = data["type"] ?: ""
    @JvmField val noteIndex: Long = data["note"]?.toLongOrNull() ?: 0L
    @JvmField val noteId: Long = noteIndex
    @JvmField val userNote: String = data["teamName"] ?: ""
    @JvmField val userName: String = data["userName"] ?: ""
    @JvmField val avatarUrl: String = data["userImage"] ?: ""
    @JvmField val content: String = data["content"] ?: data["noti.content"] ?: ""
    @JvmField val newCount: Int = data["noteinform"]?.toIntOrNull() ?: 0
    @JvmField val timestampSeconds: Long = data["time"]?.toLongOrNull() ?: 0L
    @JvmField val alertEnabled: Boolean = (data["hide"]?.toIntOrNull() ?: 0) == 0

    override fun type(): String = type

    /** The same note received by polling (an EventInfo) counts as a repeat. */
    override fun equals(other: Any?): Boolean = this === other || (other is EventInfo && other == this)

    override fun hashCode(): Int = noteIndex.hashCode()
}
