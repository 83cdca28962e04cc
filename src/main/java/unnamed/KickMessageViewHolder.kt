/*
 * Chat list cell that shows a kick notice, filling a localized template with the acting user's
 * name and the kicked users' names.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.peltavex.teamup.rnc.R

class KickMessageViewHolder(view: View) : BaseViewHolder<KickViewModel>(view) {
    private val context: Context = view.context
    private val kickContent: TextView = view.findViewById<View>(R.id.chat_cell_kick_content) as TextView

    override fun bind(item: KickViewModel) {
        val kickMessage = context.getString(R.string.chat_message_kick_user)
        // The first placeholder receives userName and the second kickedUserNames; formatting uses
        // the default locale.
        val formattedKickMessage = String.format(kickMessage, item.userName, item.kickedUserNames)
        kickContent.text = formattedKickMessage
    }
}
