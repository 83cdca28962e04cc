/*
 * Click listener that passes a deleted-vote item's userIndex to the adapter listener's
 * onProfileClick.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

class ChatActionClickListener(
    private val owner: ChatMessageAdapter,
    private val item: DeletedVoteViewModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        val userIndex: Long = item.userIndex
        // The cast throws ClassCastException unless the adapter's listener is a
        // ChatActivity.MessageEventListener.
        val clickListener = owner.clickListener as ChatActivity.MessageEventListener
        clickListener.onProfileClick(userIndex)
    }
}
