package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

/** The fail icon of a photo or video that was not sent: it is sent again, or deleted. */
class RetryDeleteClickListener(private val holder: MediaFailedViewHolder, private val item: MediaFailedViewModel) : View.OnClickListener {
    override fun onClick(view: View) {
        val listener = holder.clickListener as ChatActivity.MessageEventListener
        val dialog = ListDialogBuilder(listener.activity)
        dialog.addItem(R.string.retry_send) { listener.activity.chatPresenter.retry(item.sendingId) }
        dialog.addItem(R.string.delete) { listener.activity.chatPresenter.deleteFailed(item.sendingId) }
        dialog.setNegativeButton(R.string.dialog_cancel, null)
        dialog.show()
    }
}
