/*
 * Chat list entry that pairs a ChatInfo with a user's name, profile image and an optional parent
 * message. Entries are ordered so that a higher chatInfo priority sorts first, and entries with
 * equal priority fall back to ascending chatIndex.
 */
package unnamed

import com.peltavex.teamup.data.model.ChatInfo
import com.peltavex.teamup.data.model.ParentMessageItem

data class ChatItem(
    @JvmField val chatInfo: ChatInfo,
    @JvmField var userIndex: Long,
    @JvmField var userName: String,
    @JvmField var userProfileImage: String,
    @JvmField val parentMessageItem: ParentMessageItem?
): Comparable<Any> {
    /**
     * The other value must be a ChatItem, or the cast throws ClassCastException; the inner Long
     * result is then reduced to its sign.
     */
    override fun compareTo(other: Any): Int = this.let { chatItem1 ->
        (other as ChatItem).let { chatItem2 ->
            if (chatItem1.chatInfo.priority >= chatItem2.chatInfo.priority) {
                // A strictly higher priority gives -1, so with priorities 3 and 1 the first item
                // sorts before the second.
                if (chatItem1.chatInfo.priority > chatItem2.chatInfo.priority) {
                    return@let -1L
                }
                // With equal priority the chatIndex difference decides, e.g. 10 minus 4 gives 6,
                // which becomes 1 below.
                chatItem1.chatInfo.chatIndex - chatItem2.chatInfo.chatIndex
            } else {
                return@let 1L
            }
        }.let { diff ->
            if (diff > 0) {
                return@compareTo 1
            }
            if (diff == 0L) {
                return@compareTo 0
            }
            -1
        }
    }
}
