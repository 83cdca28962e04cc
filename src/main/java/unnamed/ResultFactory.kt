/*
 * Declares how chat results are wrapped as a PollingListener, how a listener is located by index,
 * and how a view holder is created for an item type.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

interface ResultFactory {

    fun indexOf(listener: PollingListener): Int

    fun wrapResult(result: Any?): PollingListener?

    fun createItem(
            itemType: Int,
            itemView: View,
            clickListener: ChatAdapterClickListener,
            itemCallback: ChatActivity.ItemCallback): ChatItemViewHolder?
}
