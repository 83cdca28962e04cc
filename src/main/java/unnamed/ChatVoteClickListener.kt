/*
 * On click, opens the vote detail screen for the held vote with request code 80, started from the
 * chat activity reached through the view holder's listener.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

class ChatVoteClickListener(val parent: VoteSelfViewHolder, val voteItem: VoteItem) : View.OnClickListener {
    override fun onClick(view: View) {
        var voteId = voteItem.voteId
        // The cast throws ClassCastException unless the holder's listener is a
        // ChatActivity.MessageEventListener.
        var chatListener = parent.onClickListener as ChatActivity.MessageEventListener
        var activity = chatListener.activity
        val v = VoteDetailActivity.createIntent(activity, voteId)
        activity.startActivityForResult(v, 80)
    }
}
