/*
 * Compares each received room with the view model's current room by roomId, and posts either
 * SameRoom or DifferentRoom to its events.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.ui.select.user.SelectUserViewModel
import io.reactivex.functions.Consumer

class RoomInfoConsumer(private val viewModel: SelectUserViewModel) : Consumer<RoomInfo> {
    override fun accept(roomInfo: RoomInfo) {
        // currentRoom must be set before any room arrives, or the !! throws.
        if (roomInfo.roomId == viewModel.currentRoom!!.roomId) {
            viewModel.events.value = SelectUserEvent.SameRoom(roomInfo)
        } else {
            viewModel.events.value = SelectUserEvent.DifferentRoom(roomInfo)
        }
    }
}
