/*
 * Chat cell click callback that forwards the bound item to onParentClick. It requires the holder's
 * click listener to be a ChatActivity.MessageEventListener, or the cast throws.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity
import kotlin.jvm.functions.Function1

class ChatCellClickHandler(private val owner: ChatMessageViewHolder, private val item: NormalViewModel) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        (owner.clickListener as ChatActivity.MessageEventListener).onParentClick(item)
    }

}
