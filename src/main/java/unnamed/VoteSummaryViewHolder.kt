/*
 * A chat cell that shows a vote summary. bind casts the item to VoteSendingViewModel and passes
 * its summary model to the view.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.vote.summary.VoteSummaryView

class VoteSummaryViewHolder(view: View) : BaseViewHolder<Any>(view) {

    private val voteSummary: VoteSummaryView = view.findViewById<View>(R.id.chat_cell_vote_sending_summary_view) as VoteSummaryView

    override fun bind(data: Any) {
        val votePost = data as VoteSendingViewModel
        voteSummary.setSummary(votePost.voteSummaryViewModel)
    }

}
