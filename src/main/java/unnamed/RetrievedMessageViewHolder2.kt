/*
 * Binds a chat cell for a retrieved message. The sender's avatar, name, time and read count come
 * from a RetrieveViewModel, and tapping the avatar fires RetrievedMessageClickAction with this
 * holder and the item.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R

class RetrievedMessageViewHolder2(view: View, val onClickListener: ChatAdapterClickListener) : BaseViewHolder<Any>(view) {

    val profileImage : JRCircleImageView = view.findViewById<View>(R.id.chat_cell_retrieved_message_profile) as JRCircleImageView
    val usernameText : TextView         = view.findViewById<View>(R.id.chat_cell_retrieved_message_username) as TextView
    val timeText     : TextView         = view.findViewById<View>(R.id.chat_cell_retrieved_message_time) as TextView
    val countText    : TextView         = view.findViewById<View>(R.id.chat_cell_retrieved_message_count) as TextView

    override fun bind(rawItem: Any) {
        // Throws ClassCastException for any other item type.
        val item = rawItem as RetrieveViewModel
        profileImage.loadImage(item.profileImageUrl, R.drawable.colleague_thumb_default)
        profileImage.setOnClickListener(RetrievedMessageClickAction(this, item))
        usernameText.text = item.userName
        timeText.text = item.created
        countText.text = item.readCount
    }
}
