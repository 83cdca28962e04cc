/*
 * Binds one chat cell row to an AbstractChatItem. The child views are looked up once at
 * construction, and bind fills them in and attaches click handlers. Profile and message clicks go
 * to the ChatAdapterClickListener, and copy clicks go to the bot button listener.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

class ChatCellViewHolder(val view: View, val onClickListener: ChatAdapterClickListener, val botButtonClickListener: ChatActivity.BotButtonClickListener) : ChatItemViewHolder(view) {
    /**
     * Most lookups are nullable and are later used through ?., so a layout without one of these
     * ids still binds. messageContainer is the exception and must exist.
     */
    val profileImage = view.findViewById<JRCircleImageView?>(R.id.chatCellProfile)
    val messageTime = view.findViewById<TextView?>(R.id.chatCellMessageTime)
    val messageCount = view.findViewById<TextView?>(R.id.chatCellMessageCount)
    val userName = view.findViewById<TextView?>(R.id.chatCellUserName)
    val messageContainer = view.findViewById<View>(R.id.chatCellMessage)
    val messageContent = view.findViewById<TextView?>(R.id.chatCellMessageContent)
    val copyButtonContainer = view.findViewById<ViewGroup?>(R.id.chatCellCopyButton)
    /**
     * The copy button text and link image are searched inside the copy button container, so both
     * are null when that container is absent.
     */
    val copyButtonText = copyButtonContainer?.findViewById<TextView?>(R.id.chat_cell_message_button_text)
    val copyLinkImage = copyButtonContainer?.findViewById<ImageView?>(R.id.img_link)

    override fun bind(item: Any?) {
        // Any item other than an AbstractChatItem fails here before any view is touched.
        val abstractChatItem = item as PollingListener
        if (abstractChatItem !is AbstractChatItem) {
            throw IllegalArgumentException("it's not acme view model")
        }

        // The link icon is hidden on every bind, so a recycled holder does not keep it visible.
        copyLinkImage?.run {
            visibility = View.GONE
        }

        profileImage?.loadImage(abstractChatItem.profileImageUrl, R.drawable.colleague_thumb_default)
        profileImage?.setOnClickListener { onClickListener.onProfileClick(abstractChatItem.userIndex) }
        userName?.text = abstractChatItem.userName

        // The message body shows the item's fileName, and the copy button gets its label from the
        // hive_copy string resource.
        messageContent?.text = abstractChatItem.fileName
        copyButtonText?.text = view.context.getString(R.string.hive_copy)

        messageTime?.text = abstractChatItem.created
        messageCount?.text = abstractChatItem.readCount
        // The listener closures capture this bind's item, so rebinding replaces them with handlers
        // for the new item.
        messageContainer.setOnClickListener {
            onClickListener.messageClicked(abstractChatItem)
        }

        copyButtonContainer?.setOnClickListener {
            botButtonClickListener.copyButtonClicked(abstractChatItem)
        }
    }
}
