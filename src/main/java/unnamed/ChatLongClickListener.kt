/*
 * Opens the vote menu for one vote message on a long press, sets ClickSuppressor.suppressed, and
 * returns true to consume the event.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

class ChatLongClickListener(
    val owner: ChatItemHolder,
    val message: NaviVoteMessage
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val listener = owner.clickListener
        val longClickedMessage = message
        // The holder's listener is cast, so any listener that is not a
        // ChatActivity.MessageEventListener throws ClassCastException here.
        ChatActivity.showVoteMenu((listener as ChatActivity.MessageEventListener).activity, longClickedMessage)
        ClickSuppressor.suppressed = true
        return true
    }
}
