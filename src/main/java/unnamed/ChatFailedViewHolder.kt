/*
 * Binds a chat message that failed to send. It shows an optional quoted parent message, the text
 * with links made clickable, and a fail icon. Tapping the icon asks the click listener to resend
 * this item.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.peltavex.teamup.rnc.R

class ChatFailedViewHolder(view: View, val onClickListener: ChatAdapterClickListener) : BaseViewHolder<ChatFailedItem>(view) {
    val contentText: TextView = view.findViewById(R.id.chat_cell_message_failed_content)
    val failIcon: ImageView = view.findViewById(R.id.chat_cell_message_failed_fail)
    val selfParentContainer:LinearLayout = view.findViewById(R.id.chat_cell_message_failed_self_parent_container)
    val selfParentUsername:TextView = view.findViewById(R.id.chat_cell_message_failed_self_parent_username)
    val selfParentContent:TextView = view.findViewById(R.id.chat_cell_message_failed_self_parent_content)

    override fun bind(data: ChatFailedItem) {
        val chatFailed = data

        // With a parent item, the header shows a fixed string when the parent is mine and
        // otherwise the parent's user name. Without a parent item, the container is hidden, which
        // also resets a recycled view that showed one before.
        chatFailed.parentItem?.let {
            selfParentContainer.visibility = View.VISIBLE
            selfParentUsername.text = if (it.isMine) itemView.context.getString(R.string.reply_message_to_me) else itemView.context.getString(R.string.reply_message_to_user, it.userName)
            selfParentContent.text = it.message.content
        }?:kotlin.run {
            selfParentContainer.visibility = View.GONE
        }

        contentText.text = chatFailed.text
        // The movement method comes from the item, so link taps behave as the item configures
        // them.
        contentText.movementMethod = chatFailed.movementMethod
        // Links are applied to the text that is already set, so this has to come after the text
        // assignment.
        TextLinkifier.addLinks(contentText, 14, UrlSpanFactory(LinkifyOptions))

        // The lambda captures this item, so each bind replaces the handler with one for the
        // current item.
        failIcon.setOnClickListener { view ->
            onClickListener.onFailReSendClick(chatFailed)
        }
    }
}
