/*
 * Click handler that scrolls the presenter's room to the bottom, then hides the activity's
 * back-to-reply control.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

class BottomScrollClickListener(
    private val owner: ChatPresenter,
    private val roomIndex : Long
) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.moveTo(roomIndex, ChatPresenter.ScrollPosition.BOTTOM, null)
        (owner.view as ChatActivity).setBackToReplyVisible(false)
    }
}
