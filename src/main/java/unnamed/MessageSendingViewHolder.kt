/*
 * Binds a chat message that is still being sent. It hides the progress bar when a build flag turns
 * it off, shows or hides a quoted parent-message block, then sets the content text with clickable
 * links. The views are looked up once, when the holder is built.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.peltavex.teamup.rnc.R

class MessageSendingViewHolder(view: View) : BaseViewHolder<NormalSendingViewModel>(view) {
    private val contentText: TextView = view.findViewById<View>(R.id.chat_cell_message_sending_content) as TextView
    private val progressBar = view.findViewById<ProgressBar>(R.id.chat_cell_message_sending_progress)

    private val selfParentContainer = view.findViewById<LinearLayout>(R.id.chat_cell_message_sending_self_parent_container)
    private val selfParentUsername = view.findViewById<TextView>(R.id.chat_cell_message_sending_self_parent_username)
    private val selfParentContent = view.findViewById<TextView>(R.id.chat_cell_message_sending_self_parent_content)

    override fun bind(item: NormalSendingViewModel) {
        with(item) {
            // This only ever hides the bar; nothing here makes it visible again, so its visibility
            // stays as the layout or an earlier bind left it.
            if (!BuildConfig.showProgress) {
                progressBar.visibility = View.INVISIBLE
            }
            with(parentMessageItem) {
                if (this != null) {
                    selfParentContainer.visibility = View.VISIBLE
                    // The parent's isMe flag picks the self-reply string; otherwise the parent's
                    // username is formatted into the other-user string.
                    selfParentUsername.text = if (isMe) {
                        itemView.context.getString(R.string.reply_message_to_me)
                    } else {
                        itemView.context.getString(R.string.reply_message_to_user, this.username)
                    }
                    selfParentContent.text = this.message.content
                } else {
                    // GONE rather than INVISIBLE, so a message with no parent takes no space for
                    // the quote block.
                    selfParentContainer.visibility = View.GONE
                }
            }

            contentText.text = content
            // The movement method comes from the item, so the model decides how taps on the link
            // spans are handled.
            contentText.movementMethod = movementMethod
            TextLinkifier.addLinks(contentText, 14, UrlSpanFactory(LinkifyOptions))
        }
    }
}
