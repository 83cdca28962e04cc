package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.vote.summary.VoteSummaryView

/** A vote whose sending failed: its summary, and a fail icon that offers to send it again or delete it. */
class VoteFailViewHolder(view: View, val onClickListener: ChatAdapterClickListener) : BaseViewHolder<Any?>(view) {
    private val summaryView: VoteSummaryView = view.findViewById(R.id.chat_cell_vote_failed_summary_view)
    private val failIcon: View = view.findViewById(R.id.chat_cell_vote_failed_fail)

    override fun bind(data: Any?) {
        val item = data as VoteFailedItem
        summaryView.setSummary(item.voteSummaryViewModel)
        failIcon.setOnClickListener(VoteFailOptionsClickListener(this, item))
    }
}
