/*
 * Click callback that passes the bound chat message to its view holder's listener as a parent
 * click.
 */
package unnamed

import kotlin.jvm.internal.Lambda

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

class ChatRoomClickAction(@JvmField val owner: ChatSelfViewHolder, @JvmField val item: NormalSelfViewModel) : Lambda<Unit>(1),
    Function1<View, Unit> {
    /**
     * Throws ClassCastException when the holder's listener is not a
     * ChatActivity.MessageEventListener; the clicked view is ignored.
     */
    override fun invoke(view: View) {
        val viewHolder = owner
        val listener = viewHolder.onClickListener
        val message = item
        (listener as ChatActivity.MessageEventListener).onParentClick(message)
    }
}
