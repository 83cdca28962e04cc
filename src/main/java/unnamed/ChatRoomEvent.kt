package unnamed

import com.peltavex.teamup.data.model.EventInfo

/**
 * A chat message pushed by FCM. Missing or unparsable keys give empty strings and zeros; "hide"
 * other than 0 turns the popup off, like the other push events.
 */
class ChatRoomEvent(data: Map<String, String>) : PushEvent {
    @JvmField val type: String = data["type"] ?: ""
    @JvmField val roomId: Long = data["room"]?.toLongOrNull() ?: 0L
    @JvmField val msgId: Long = data["msg"]?.toLongOrNull() ?: 0L
    @JvmField val teamName: String = data["teamName"] ?: ""
    @JvmField val userName: String = data["userName"] ?: ""
    @JvmField val avatar: String = data["userImage"] ?: ""
    @JvmField val content: String = data["content"] ?: data["noti.content"] ?: ""
    @JvmField val messageType: Int = data["msgType"]?.toIntOrNull() ?: 1
    @JvmField val fileType: String? = data["fileType"]
    @JvmField val newCount: Int = data["chat"]?.toIntOrNull() ?: 0
    @JvmField val timestampSeconds: Long = data["time"]?.toLongOrNull() ?: 0L
    @JvmField val isRoomAlert: Boolean = (data["roomAlert"]?.toIntOrNull() ?: 1) != 0
    @JvmField val alertEnabled: Boolean = (data["hide"]?.toIntOrNull() ?: 0) == 0

    override fun type(): String = type

    /** The same message received by polling (an EventInfo) counts as a repeat. */
    override fun equals(other: Any?): Boolean = this === other || (other is EventInfo && other == this)

    override fun hashCode(): Int = (31 * roomId + msgId).hashCode()
}
