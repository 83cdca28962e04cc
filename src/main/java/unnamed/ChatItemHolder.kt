package unnamed

import android.view.View
import android.widget.TextView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.vote.summary.VoteSummaryView

/**
 * Another member's vote in the room (chat_cell_navi_vote): its sender, the vote's summary; a tap on
 * the sender opens their profile, a tap on the vote opens it, a long press offers the vote's menu.
 */
class ChatItemHolder(view: View, val clickListener: ChatAdapterClickListener) : ChatItemViewHolder(view, clickListener) {
    private val views = VoteItemViewHolder(view)

    override fun bind(data: Any?) {
        val item = data as NaviVoteMessage
        views.profileImage.loadImage(item.profileImageUrl, R.drawable.colleague_thumb_default)
        views.usernameText.text = item.userName
        views.timeText.text = item.created
        views.countText.text = item.readCount
        views.summaryView.setSummary(VoteSummaryViewModel(item.voteTitle, item.voteEndTime, item.voteOptions, item.isEnd))
        views.profileImage.setOnClickListener(ChatItemClickListener(0, this, item))
        views.itemContainer.setOnClickListener(ChatItemClickListener(1, this, item))
        views.itemContainer.setOnLongClickListener(ChatLongClickListener(this, item))
    }
}
