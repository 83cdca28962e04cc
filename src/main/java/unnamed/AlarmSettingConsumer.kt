package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity

/**
 * Takes the alert state the server accepted for the chat room: the presenter's room keeps it and
 * the drawer's alarm option is drawn again.
 */
class AlarmSettingConsumer(private val presenter: ChatPresenter) : Function1<Boolean, Unit> {
    override fun invoke(alert: Boolean) {
        presenter.roomState.roomInfo.alert = if (alert) 1 else 0
        (presenter.view as ChatActivity).updateRoomInfo(presenter.mode, presenter.roomState)
    }
}
