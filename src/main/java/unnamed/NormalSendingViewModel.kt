package unnamed

import android.text.Spannable
import android.text.method.MovementMethod
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.rnc.R

/**
 * A text message of one's own that is still being sent.
 */
data class NormalSendingViewModel(
    val content: Spannable,
    val movementMethod: MovementMethod,
    val extra: Extras?,
    val parentMessageItem: ParentMessageItem?
) : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_message_sending
}
