package unnamed

import com.peltavex.teamup.data.model.ChatInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/** Each chat with its sender's name and picture, and the message it answers with that one's name. */
class ChatUserMapper(private val owner: ChatListMapper, private val chats: List<ChatInfo>) : Function<Map<Long, SimpleUserInfo>, List<ChatItem>> {
    override fun apply(users: Map<Long, SimpleUserInfo>): List<ChatItem> = chats.map { chat ->
        val user = users.getValue(chat.user)
        val parent = chat.parentMsg?.let { ParentMessageItem(it, users.getValue(it.user).name, it.user == owner.chatManager.myUserId) }
        ChatItem(chat, user.id, user.name, user.profileImage, parent)
    }
}
