package unnamed

import com.peltavex.teamup.data.model.ChatInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/**
 * Joins one page of messages with the user map of their authors: each message becomes a ChatItem
 * with its author's name and image, and its parent message (if any) with the parent's author.
 */
class MessageListCombiner(private val store: ChatMessageStore, private val chats: List<ChatInfo>) :
    Function<Map<Long, SimpleUserInfo>, List<ChatItem>> {

    override fun apply(users: Map<Long, SimpleUserInfo>): List<ChatItem> = chats.map { chat ->
        // The names of the listed users (invite and kick messages) go to tags, read as usernames.
        chat.users?.let { ids -> chat.tags = ids.mapNotNull { users[it]?.name } }
        val user = users.getValue(chat.user)
        val parent = chat.parentMsg?.let {
            ParentMessageItem(it, users.getValue(it.user).name, it.user == store.currentUserId)
        }
        ChatItem(chat, user.id, user.name, user.profileImage, parent)
    }
}
