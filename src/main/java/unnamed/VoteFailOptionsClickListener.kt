/*
 * Clicking a failed vote message opens a list dialog offering to retry the send or delete the
 * message, plus a cancel button.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

internal class VoteFailOptionsClickListener(
    private val holder: VoteFailViewHolder,
    private val message: VoteFailedItem
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // The cast throws ClassCastException if the holder's listener is not a
        // ChatActivity.MessageEventListener.
        val listener = holder.onClickListener as ChatActivity.MessageEventListener
        val activity = listener.activity
        val dialog = ListDialogBuilder(activity)
        // Each item's callback argument is passed unchanged to the listener together with the
        // message.
        dialog.addItem(R.string.retry_send) { listener.retrySend(message, it) }
        dialog.addItem(R.string.delete) { listener.deleteMessage(message, it) }
        dialog.setNegativeButton(R.string.dialog_cancel, null)
        dialog.show()
    }
}
