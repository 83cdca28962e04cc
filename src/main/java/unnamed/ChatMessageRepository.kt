package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.Single
import java.util.SortedMap

/**
 * The messages and users of one chat room: pages come from the server through messageSource,
 * which keeps them by message id (cachedRemoteMessages) and in the MessageInfo table.
 */
class ChatMessageRepository(
    @JvmField val messageSource: ChatMessageStore,
    roomInfo: RoomInfo,
    @JvmField val database: DatabaseHelper,
    @JvmField val roomRepository: RoomRepository,
    @JvmField val myIndex: Long,
    @JvmField val unreadCountRepository: UnreadCountRepository,
    @JvmField val userReadCountRepository: UserReadCountRepository,
    @JvmField val chatCacheHelper: ChatCacheHelper
) {
    @JvmField val teamIndex: Long = roomInfo.teamId
    @JvmField val roomIndex: Long = roomInfo.roomId

    /** The messages loaded so far, by message id. */
    val cachedRemoteMessages: SortedMap<Long, ChatItem> get() = messageSource.messageCache

    /** The profiles of the given users of the room, in the order asked. */
    fun getRoomUsers(roomId: Long, userIds: List<Long>): Single<List<UserInfo>> =
        AppComponent.get().teamUserRepository.getFullUserProfiles(teamIndex, userIds)
}
