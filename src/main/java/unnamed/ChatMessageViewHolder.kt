/*
 * Binds one chat message cell: profile image, an optional quoted parent message, linkified text, a
 * tap-to-expand more label and a row of bot buttons. bind casts the item to NormalViewModel and
 * sends profile taps to clickListener and button taps to botButtonClickListener. Cell taps and
 * long presses go to handlers built for this message. Button views are reused across binds: the
 * content container keeps two fixed children and holds one button view per button after them,
 * inflating or removing views until the count matches.
 */
package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

class ChatMessageViewHolder(view: View, val clickListener: ChatAdapterClickListener, val botButtonClickListener: ChatActivity.ItemCallback) : BaseViewHolder<Any?>(view) {

    private val profileImage: JRCircleImageView = itemView.findViewById(R.id.chat_cell_message_profile)

    private val usernameText: TextView = itemView.findViewById(R.id.chat_cell_message_username)

    private val contentText: TextView = itemView.findViewById(R.id.chat_cell_message_content)

    private val moreText: TextView = itemView.findViewById(R.id.chat_cell_message_more)

    private val timeText: TextView = itemView.findViewById(R.id.chat_cell_message_time)

    private val countText: TextView = itemView.findViewById(R.id.chat_cell_message_count)

    private val itemContainer: LinearLayout = itemView.findViewById(R.id.chat_cell_message_item_container)

    private val contentContainer: LinearLayout = itemView.findViewById(R.id.chat_cell_message_content_container)

    private val parentMessageContainer: LinearLayout = itemView.findViewById(R.id.chat_cell_parent_message_container)

    private val parentUsernameText: TextView = itemView.findViewById(R.id.chat_cell_parent_message_username)

    private val parentContentText: TextView = itemView.findViewById(R.id.chat_cell_parent_message_content)

    override fun bind(item: Any?) {
        // A null item or an item of any other type makes this cast throw.
        val message = item as NormalViewModel

        profileImage.loadImage(message.profileImageUrl, R.drawable.colleague_thumb_default)
        profileImage.setOnClickListener { clickListener.onProfileClick(message.userIndex) }

        // Parent
        if (message.parentMessageItem != null) {
            parentContentText.text = message.parentMessageItem!!.message.content
            parentUsernameText.text = itemView.context.getString(R.string.reply_message_to_user, message.parentMessageItem!!.userName)
            parentMessageContainer.visibility = View.VISIBLE
        } else {
            parentMessageContainer.visibility = View.GONE
        }

        usernameText.text = message.userName
        timeText.text = message.created
        countText.text = message.readCount

        contentText.text = message.content
        contentText.movementMethod = message.movementMethod

        val linkifyOptions = LinkifyOptions
        TextLinkifier.addLinks(contentText, 14, UrlSpanFactory(linkifyOptions))

        // Actions in this message cell
        val clickHandler = ChatCellClickHandler(this, message)
        // All three views share one handler built for this message, and the listeners are replaced
        // on every bind, so a recycled view does not act on the previous message.
        for (view in listOf(itemContainer, parentMessageContainer, contentText)) {
            view.setOnClickListener { clickHandler(it) }
        }
        val menuAction = ChatMessageMenuAction(this, message)
        for (view in listOf(itemContainer, parentMessageContainer, contentText)) {
            view.setOnLongClickListener { menuAction(it) }
        }

        // The listener is set only when the label is visible and cleared otherwise, so a recycled
        // cell keeps no old expand action; taggedFeedIndices is copied at click time.
        if (message.isMoreVisible) moreText.setOnClickListener { clickListener.onLongTextClick(message.index, message.taggedFeedIndices.toList()) }
        moreText.visibility = if (message.isMoreVisible) View.VISIBLE else View.GONE
        if (!message.isMoreVisible) moreText.setOnClickListener(null)

        // Buttons
        val buttons: List<ChatButtonBase>? = message.messageButtons

        val inflater = LayoutInflater.from(contentContainer.context)

        if (buttons != null) {
            // Button i lives at child i + 2. Example: with 3 buttons and 4 children, buttons 0 and
            // 1 reuse children 2 and 3, and button 2 is inflated and appended.
            for ((index, messageButton) in buttons.withIndex()) {
                val button: LinearLayout =
                        if (index + 2 < contentContainer.childCount) {
                            contentContainer.getChildAt(index + 2) as LinearLayout
                        } else {
                            // Inflated with attachToRoot false and added by hand, so the inflated
                            // view itself is returned and cast.
                            inflater.inflate(R.layout.chat_message_button, contentContainer, false).apply { contentContainer.addView(this) } as LinearLayout
                        }

                button.setOnClickListener { botButtonClickListener.onItemClick(messageButton) }

                val buttonText: TextView = button.findViewById(R.id.chat_cell_message_button_text)
                // Labels longer than 100 characters become their first 100 plus an ellipsis; a
                // null label sets null text.
                buttonText.text =
                        messageButton.buttonText?.let {
                            if (it.length > 100) {
                                "${it.substring(0, 100)}..."
                            } else it
                        }

                val linkableView: ImageView = button.findViewById(R.id.img_link)
                // Both branches set icon visibility, gravity and selection, so a reused view never
                // keeps the other button kind's look.
                if (messageButton is ChatLinkButtonItem) {
                    linkableView.visibility = View.VISIBLE
                    button.gravity = Gravity.CENTER_VERTICAL
                    buttonText.isSelected = false
                } else {
                    linkableView.visibility = View.GONE
                    button.gravity = Gravity.CENTER
                    buttonText.isSelected = true
                }
            }

            // Remove unneeded button containers
            while (contentContainer.childCount > buttons.size + 2) {
                // Trims from the end until buttons.size + 2 children remain; with 6 children and 2
                // buttons, two are removed.
                contentContainer.removeViewAt(contentContainer.childCount - 1)
            }
        } else {
            // Remove all extra button containers
            while (contentContainer.childCount > 2) {
                // With no buttons, only the two fixed children stay.
                contentContainer.removeViewAt(contentContainer.childCount - 1)
            }
        }
    }

}
