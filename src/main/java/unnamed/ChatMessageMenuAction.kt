/*
 * Long-click handler for a chat message that opens a dialog with copy, reply, the activity's
 * common menu items and a cancel button, all acting on the bound message.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

class ChatMessageMenuAction(private val viewHolder: ChatMessageViewHolder, private val message: NormalViewModel) : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        // Throws ClassCastException if the holder's click listener is not a
        // ChatActivity.MessageEventListener.
        val activity = (viewHolder.clickListener as ChatActivity.MessageEventListener).activity
        val builder = AlertDialogBuilder(activity)
        builder.addItem(R.string.copy) { selection ->
            activity.onVoteCopyClick(message, selection)
        }
        builder.addItem(R.string.reply) { selection ->
            activity.replyToMessage(false, message, selection)
        }
        activity.addCommonMenuItems(builder, message, false)
        builder.setNegativeButton(R.string.dialog_cancel, null)
        builder.show()

        // Suppress the next click that follows this long click.
        ClickSuppressor.suppressed = true

        // Returning true consumes the long click.
        return true
    }
}
