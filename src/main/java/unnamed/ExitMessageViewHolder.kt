/*
 * Shows a user-left notice by filling a format string with the exit message's user name.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.peltavex.teamup.rnc.R

class ExitMessageViewHolder(view: View) : BaseViewHolder<Any>(view) {

    private val messageText = view.findViewById<View>(R.id.chat_cell_exit_content) as TextView
    private val context = view.context

    override fun bind(item: Any) {
        // Any item that is not an ExitViewModel throws here.
        val exitMessage = item as ExitViewModel
        messageText.text = String.format(context.getString(R.string.chat_message_exit_user), exitMessage.userName)
    }
}
