/*
 * Binds a NormalSelfViewModel to a chat row: time, read count, linkified content, an optional
 * reply header, a more link for truncated text, and message buttons. Child views are looked up
 * once at construction. Every bind resets each of them, because a recycled row keeps the
 * listeners, visibility and extra children of its previous item. Button rows sit in
 * contentContainer after its first two children, and they are reused, inflated or removed to match
 * the new item's button count.
 */
package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

class ChatSelfViewHolder(
        view: View,
        internal val onClickListener: ChatAdapterClickListener,
        internal val botButtonClickListener: ChatActivity.ItemCallback) : BaseViewHolder<Any>(view) {
    private val contentView: TextView = view.findViewById<View>(R.id.chat_cell_message_self_content) as TextView
    private val moreView: TextView = view.findViewById<View>(R.id.chat_cell_message_self_more) as TextView
    private val timeView: TextView = view.findViewById<View>(R.id.chat_cell_message_self_time) as TextView
    private val countView: TextView = view.findViewById<View>(R.id.chat_cell_message_self_count) as TextView

    private val itemContainer: LinearLayout = view.findViewById(R.id.chat_cell_message_self_item_container)
    private val contentContainer: LinearLayout = view.findViewById<View>(R.id.chat_cell_message_self_content_container) as LinearLayout

    private val parentMessageContainer: LinearLayout = view.findViewById<View>(R.id.chat_cell_parent_message_self_container) as LinearLayout
    private val parentUsernameView: TextView = view.findViewById<View>(R.id.chat_cell_parent_message_self_username) as TextView
    private val parentContentView: TextView = view.findViewById<View>(R.id.chat_cell_parent_message_self_content) as TextView

    override fun bind(item: Any) {
        // Any other item type throws ClassCastException here.
        val data = item as NormalSelfViewModel

        timeView.text = data.created
        countView.text = data.readCount

        contentView.text = data.content
        contentView.movementMethod = data.movementMethod

        // Without a parent message the header is hidden, so a row recycled from a reply does not
        // keep the old header. When the parent's me flag is set the to-me string is used;
        // otherwise the parent's userName is formatted in.
        if (data.parentMessageItem != null) {
            parentContentView.text = data.parentMessageItem!!.message.content
            parentUsernameView.text =
                if (data.parentMessageItem!!.me)
                    itemView.context.getString(R.string.reply_message_to_me)
                else
                    itemView.context.getString(R.string.reply_message_to_user, data.parentMessageItem!!.userName)
            parentMessageContainer.visibility = View.VISIBLE
        } else {
            parentMessageContainer.visibility = View.GONE
        }

        // This runs after the content text is set, so links are found in the current message.
        TextLinkifier.addLinks(contentView, 14, UrlSpanFactory(LinkifyOptions))

        val openRoomAction = ChatRoomClickAction(this, data)

        // One action is shared by all three views. A fresh listener on each bind replaces the one
        // left from the previous item.
        for (view in listOf(itemContainer, parentMessageContainer, contentView)) {
            view.setOnClickListener(ClickListenerAdapter(openRoomAction))
        }

        val showBotDialogAction = ChatBotClickHandler(this, data)

        for (view in listOf(itemContainer, parentMessageContainer, contentView)) {
            view.setOnLongClickListener(
                PredicateLongClickListener(showBotDialogAction)
            )
        }

        // The listener is cleared when the more view is hidden, so a recycled row cannot fire with
        // old data. The more view passes 0 as the first argument, while buttons pass 1.
        if (data.contentTruncated) {
            moreView.visibility = View.VISIBLE
            moreView.setOnClickListener(ChatPayloadClickListener(0, this, data))
        } else {
            moreView.visibility = View.GONE
            moreView.setOnClickListener(null)
        }

        // The first two children of the content container are not buttons.
        val inflater = LayoutInflater.from(contentContainer.context)
        val buttons = data.messageButtons
        if (buttons != null) {
            for (i in buttons.indices) {
                val buttonItem = buttons[i]

                val buttonView: LinearLayout
                // Button i goes at child i + 2. For example, with 3 buttons and 4 children,
                // children 2 and 3 are reused and a third button is inflated. It is attached with
                // addView because inflate was given attachToRoot false.
                if (i + 2 < contentContainer.childCount) {
                    buttonView = contentContainer.getChildAt(i + 2) as LinearLayout
                } else {
                    buttonView = inflater.inflate(R.layout.chat_message_button, contentContainer, false) as LinearLayout
                    contentContainer.addView(buttonView)
                }
                buttonView.setOnClickListener(ChatPayloadClickListener(1, this, buttonItem))

                val buttonTextView = buttonView.findViewById<View>(R.id.chat_cell_message_button_text) as TextView
                var buttonText = buttonItem.buttonText
                // Text longer than 100 characters is cut to 100 characters plus an ellipsis, so
                // 150 characters show as 103; null text stays null.
                if (buttonText != null && buttonText.length > 100) {
                    buttonText = buttonText.substring(0, 100)
                    buttonText = buttonText + "..."
                }
                buttonTextView.text = buttonText

                val imgLink = buttonView.findViewById<View>(R.id.img_link) as ImageView

                if (buttonItem is ChatLinkButtonItem) {
                    imgLink.visibility = View.VISIBLE
                    buttonView.gravity = Gravity.CENTER_VERTICAL
                    buttonTextView.isSelected = false
                } else {
                    imgLink.visibility = View.GONE
                    buttonView.gravity = Gravity.CENTER
                    buttonTextView.isSelected = true
                }
            }
            // Leftover buttons are dropped from the end. For example, a previous item with 5
            // buttons had 7 children; with 2 buttons now, children are removed until 4 remain.
            while (contentContainer.childCount > buttons.size + 2)
                contentContainer.removeViewAt(contentContainer.childCount - 1)
        } else {
            while (2 < contentContainer.childCount)
                contentContainer.removeViewAt(contentContainer.childCount - 1)
        }
    }

}
