package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

/**
 * Long click on one's own text message: shows the text message menu (copy, reply and the common
 * items) and consumes the click. The holder's listener must be a ChatActivity.MessageEventListener.
 */
class ChatBotClickHandler(private val owner: ChatSelfViewHolder, private val item: NormalSelfViewModel) : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        val activity = (owner.onClickListener as ChatActivity.MessageEventListener).activity
        ChatActivity.showTextMessageMenu(activity, item)
        // Suppress the click that follows this long click.
        ClickSuppressor.suppressed = true
        return true
    }
}
