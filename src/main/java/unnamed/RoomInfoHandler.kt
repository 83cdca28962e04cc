/*
 * Opens the given room through the presenter's view, passing true as the second argument.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo

class RoomInfoHandler(val owner: UserProfilePresenter) : (RoomInfo) -> Unit {
    override operator fun invoke(roomInfo: RoomInfo) {
        owner.view.openRoom(roomInfo, true)
    }
}
