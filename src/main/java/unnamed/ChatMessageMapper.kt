/*
 * Turns one ChatInfo into a ChatItem using a map from user index to SimpleUserInfo. It fills in
 * the sender's id, name and image and, for replies, the parent's author name and whether the
 * account's own user sent the parent.
 */
package unnamed

import com.peltavex.teamup.data.model.ChatInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

typealias ChatUsersMapper = ChatMessageMapper

class ChatMessageMapper(val converter: ChatReadStatusMapper<*, *>, val chatInfo: ChatInfo) : Function<Map<Long, SimpleUserInfo>, ChatItem> {

    override fun apply(info: Map<Long, SimpleUserInfo>): ChatItem {
        // getValue throws NoSuchElementException if the sender, or the parent's sender, is
        // missing, so the map must hold both.
        var userInfo = info.getValue(chatInfo.user)

        var parentMsg = chatInfo.parentMsg
        var parentMessageItem: ParentMessageItem?
        if (parentMsg != null) {
            var parentName = info.getValue(parentMsg.user).name
            var isMine = parentMsg.user == converter.account.userIndex
            parentMessageItem = ParentMessageItem(parentMsg, parentName, isMine)
        } else {
            parentMessageItem = null
        }

        return ChatItem(chatInfo, userInfo.id, userInfo.name, userInfo.profileImage, parentMessageItem)
    }
}
