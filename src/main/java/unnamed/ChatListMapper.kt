package unnamed

import com.peltavex.teamup.data.model.ChatInfo
import io.reactivex.functions.Function

/**
 * 채팅 목록을 보여주기 위해 필요한 사용자 정보를 불러오는 클래스입니다.
 */
class ChatListMapper(val chatManager: ChatParams) :
    Function<List<ChatInfo>, Any> {
    override fun apply(chatInfoList: List<ChatInfo>): Any {
        // The lookup covers each chat's sender, its users lists and the senders of parent
        // messages. Duplicates are kept.
        val userList = chatInfoList.map { it.user }
        val generatedUserInfoList =
            chatInfoList.mapNotNull { it.users }.flatten()
        // combined user list
        val combinedUserList = userList + generatedUserInfoList
        val parentMessageList = chatInfoList
            .map { it.parentMsg?.user }
            .filterNotNull()
        val retrieveUsers =
            combinedUserList + parentMessageList
        // Roomindex 에 대한 정보를 사용자에 대한 정보와 함께 전달
        return chatManager.userRepository.getUsers(chatManager.roomIndex, retrieveUsers)
            .map(ChatUserMapper(this, chatInfoList))
    }
}
