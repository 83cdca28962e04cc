package unnamed

import android.text.Spannable
import android.text.method.MovementMethod
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.rnc.R

/**
 * A text message of one's own: as NormalViewModel, without the sender's index and bot parts
 * other than its buttons.
 */
data class ChatItem2Message(
    override val index: Long,
    val content: Spannable,
    val contentTruncated: Boolean,
    val movementMethod: MovementMethod,
    override val profileImageUrl: String,
    override val userName: String,
    val taggedFeedIndices: Set<Long>,
    override val created: String,
    val messageButtons: List<ChatButtonBase>?,
    val parentMessageItem: ParentMessageItem?
) : ReferableMessage {
    override val text: String get() = content.toString()
    override var readCount = ""
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_message_self
}
