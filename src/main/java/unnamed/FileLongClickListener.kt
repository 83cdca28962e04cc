package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

/**
 * Long press on a file cell (kind 0) or an image or video cell (kind 1) of the user's own
 * message: each opens the menu of the message.
 */
class FileLongClickListener(val kind: Int, val holder: FileSelfViewHolder, val item: FileSelfViewModel) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // The cast throws unless the holder's listener is a ChatActivity.MessageEventListener.
        (holder.clickListener as ChatActivity.MessageEventListener).onMyFileLongClick(item)
        return true
    }
}
