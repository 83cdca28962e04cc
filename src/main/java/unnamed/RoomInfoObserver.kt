package unnamed

import com.peltavex.teamup.data.model.RoomInfo

class RoomInfoObserver(private val presenter: IntentSharePresenter): Function1<RoomInfo, Unit> {
    override fun invoke(roomInfo: RoomInfo) {
        // Passes the chosen room to the view as a room share action.
        presenter.view.setPresenter(ShareAction.RoomAction(roomInfo))
    }
}
