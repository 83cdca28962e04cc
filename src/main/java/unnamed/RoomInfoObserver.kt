package unnamed

import com.peltavex.teamup.data.model.RoomInfo

class RoomInfoObserver(private val presenter: IntentSharePresenter): Function1<RoomInfo, Unit> {
    override fun invoke(roomInfo: RoomInfo) {
        // Opens the chat of the room found or created for the deep link.
        presenter.view.setPresenter(ShareNavigation.OpenChat(roomInfo))
    }
}
