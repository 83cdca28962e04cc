/*
 * Long-click handler that opens the reply-vote menu for a message and sets the shared
 * ClickSuppressor flag.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

/** 답장투표 메시지 롱클릭 */
class MessageLongClickListener(val vh: VoteSelfViewHolder, val message: ReplyVoteMessage) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // The cast requires the holder's click listener to be a ChatActivity.MessageEventListener;
        // any other type throws ClassCastException.
        ChatActivity.showReplyVoteMenu((vh.onClickListener as ChatActivity.MessageEventListener).activity, message)
        ClickSuppressor.suppressed = true
        return true
    }
}
