/*
 * Data for one plain chat message cell, laid out with chat_cell_message. It keeps the styled
 * content plus a plain string copy made once.
 */
package unnamed

import android.text.Spannable
import android.text.method.MovementMethod
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.rnc.R

data class NormalViewModel(
    override val index: Long,
    val content: Spannable,
    val contentTruncated: Boolean,
    val movementMethod: MovementMethod,
    val userIndex: Long,
    override val profileImageUrl: String,
    override val userName: String,
    val taggedFeedIndices: Set<Long>,
    override val created: String,
    val messageButtons: List<ChatButtonBase>?,
    val scrollButtons: List<ChatButtonBase>?,
    val bottom: BottomState?,
    val parentMessageItem: ParentMessageItem?
) : ChatMessageItem {

    /**
     * toString makes a snapshot at construction, so later edits to the Spannable do not show up
     * here.
     */
    private val plainContent: String = content.toString()

    fun getPlainContent(): String {
        return plainContent
    }

    /**
     * Declared outside the constructor, so it is not part of equals or hashCode, and copy resets
     * it to "".
     */
    override var readCount = ""

    /** The "more" link shows when the content was cut short. */
    val isMoreVisible: Boolean get() = contentTruncated

    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_message
}
