package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

/**
 * Long press on an image, video or file cell of another user's message (kind 0, 1 or 2): each
 * opens the message menu of the item.
 */
class LongClickAction(val kind: Int, val holder: FileChatViewHolder, val item: FileViewModel) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // The cast throws unless the holder's listener is a ChatActivity.MessageEventListener.
        (holder.onClickListener as ChatActivity.MessageEventListener).onOtherFileLongClick(item)
        return true
    }
}
