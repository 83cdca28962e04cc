package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity
import io.reactivex.functions.Consumer

/**
 * 방정보를 가져오는 핸들러.
 */
class ChatRoomConsumer(val chatPresenter: ChatPresenter) : Consumer<RoomViewModel> {

    override fun accept(t: RoomViewModel) {
        // Stored before the view callback and refresh, so both run with this room set.
        chatPresenter.roomViewModel = t

        (chatPresenter.view as ChatActivity).onRoomLoaded(
            chatPresenter.mode,
            t
        )

        chatPresenter.refresh(true, true, true)
        chatPresenter.showProgress(false)
    }

}
