package unnamed

import android.text.Spannable
import android.text.method.MovementMethod
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.rnc.R

/**
 * A text message of one's own whose sending failed; it keeps the text and tags to send again, and
 * the message it replies to, if any.
 */
data class ChatFailedItem(
    val sendingId: Long,
    val created: Long,
    val text: String,
    val content: Spannable,
    val movementMethod: MovementMethod,
    val taggedFeedIndices: Set<Long>,
    val extra: Extras?,
    val parentItem: ParentMessageItem? = null
) : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_message_failed

    /** The sending chat, the message it answers: as the failed cell's options read them. */
    val messageId: Long get() = sendingId
    val parentMessageItem: ParentMessageItem? get() = parentItem
}

typealias FailedMessage = ChatFailedItem
