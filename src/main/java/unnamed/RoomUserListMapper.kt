/*
 * Turns a RoomViewModel into a Single user-list model by fetching the room's users, current user
 * included, and mapping them through MembersMapper and UserInfoMapper9.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.functions.Function
import io.reactivex.Single

internal class RoomUserListMapper(val chatController: ChatPresenter,
                                  val roomInfo: RoomInfo) : Function<RoomViewModel, Single<ChatUserListViewModel>> {

    override fun apply(t: RoomViewModel): Single<ChatUserListViewModel> {
        // The map call builds a new list, so inserting below leaves roomInfo.users untouched.
        var userIds: MutableList<Long> = roomInfo.users.map { it }.toMutableList()
        // The current user is inserted at the front only when missing, e.g. users [5, 9] with
        // myUserId 3 become [3, 5, 9].
        userIds = if (!userIds.contains(chatController.myUserId)) userIds.apply {
            add(0, chatController.myUserId)
        } else userIds

        return chatController.chatRepository.getRoomUsers(roomInfo.roomId, userIds)
            .map(MembersMapper(this))
            .map(UserInfoMapper9(this, t))
    }
}
