/*
 * Chat item for an ordinary message sent by the current user. It always uses the self message
 * layout, whatever type factory is passed in.
 */
package unnamed

import android.text.Spannable
import android.text.method.MovementMethod
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.rnc.R

data class NormalSelfViewModel(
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
) : ChatMessageItem {

    /**
     * Taken once at construction, so later changes to the Spannable do not show here.
     */
    val plainContent: String = content.toString()

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy.
     */
    override var readCount = ""

    override fun getLayoutId(typeFactory: TypeFactory): Int {
        return R.layout.chat_cell_message_self
    }
}
