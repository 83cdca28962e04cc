/*
 * Result factory that yields no results or items: wrapping and item creation return null, and
 * asking for an index throws IllegalStateException.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

class ChatItemStubFactory : ResultFactory {
    override fun wrapResult(msg: Any?) = null

    override fun indexOf(model: PollingListener): Int = throw IllegalStateException("not allowed call this method")

    override fun createItem(
        i: Int, view: View, chatAdapterClickListener: ChatAdapterClickListener, botButtonClickListener: ChatActivity.ItemCallback
    ): ChatItemViewHolder? = null
}
