package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.ui.chat.ChatActivity

/**
 * Shows the users of a room just opened (with their online state) in the chat's drawer and title.
 * Kinds 0 and 1 (a room as given, a room made from a list of users) are shown alike.
 */
class ParticipantRoomConsumer(
    private val kind: Int,
    private val roomMode: Int,
    private val presenter: ChatPresenter,
    private val roomInfo: RoomInfo
) : (List<RoomUserItem>) -> Unit {
    override fun invoke(users: List<RoomUserItem>) {
        val state = presenter.roomState
        state.roomInfo = roomInfo
        state.users = users
        val activity = presenter.view as ChatActivity
        activity.updateRoomInfo(roomMode, state)
        activity.updateRoomTitle(roomMode, state)
    }
}
