/*
 * Takes loaded room state, stores it on the presenter, updates the chat screen's room info,
 * reloads messages with all three flags set and hides the progress indicator.
 */
package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity
import io.reactivex.functions.Consumer

/**
 * 방정보를 가져오는 핸들러.
 */
class ChatRoomConsumer(val chatPresenter: ChatPresenter) : Consumer<RoomState> {

    override fun accept(t: RoomState) {
        chatPresenter.roomState = t

        (chatPresenter.view as ChatActivity).updateRoomInfo(
            chatPresenter.mode,
            t
        )

        chatPresenter.reloadMessages(true, true, true)
        chatPresenter.showProgress(false)
    }

}
