/*
 * Opens the options dialog for a message that failed to send. It reaches the ChatActivity through
 * the holder's listener and the presenter. It then offers retry, unless the presenter disables it,
 * and delete; each calls the activity with the failed message's fields and the chosen item.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

class MessageOptionsClickListener(val host: ChatFailedViewHolder, val item: FailedMessage): View.OnClickListener  {


    override fun onClick(view: View) {
        val listener = host.onClickListener
        val messageId = item.messageId
        val content = item.content
        val taggedFeedIndices = item.taggedFeedIndices
        val parentMessageItem = item.parentMessageItem
        // The cast assumes the holder's listener is a ChatActivity.MessageEventListener; any other
        // listener throws ClassCastException.
        val presenter = (listener as ChatActivity.MessageEventListener)
            .activity
            .chatPresenter
        val retryDisabled = presenter.retryDisabled
        val activity = presenter.view as ChatActivity
        val dialog = OptionDialogBuilder(activity)
        // Retry is added before delete, so when it is offered it is the first option.
        if (!retryDisabled) {
            dialog.addItem(R.string.retry_send) { which ->
                activity.retrySendMessage(messageId, content, taggedFeedIndices, parentMessageItem, which)
            }
        }
        dialog.addItem(R.string.delete) { which -> activity.deleteFailedMessage(messageId, which) }
        dialog.setNegativeButton(R.string.dialog_cancel, null)
        dialog.show()
    }

}
