/*
 * Binds a vote item to a chat cell: its views are looked up once when the holder is built, and
 * each bind fills time, count and vote summary, picks result or vote link text by whether the vote
 * is finished, and installs click and long-click listeners that receive this holder and the bound
 * model.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.vote.summary.VoteSummaryView

class VoteSelfViewHolder(itemView: View, val onClickListener: ChatClickListener) : BaseViewHolder<Any>(itemView) {

    val selfItemContainer: LinearLayout = itemView.findViewById(R.id.chat_cell_navi_vote_self_item_container)
    val timeView: TextView = itemView.findViewById(R.id.chat_cell_navi_vote_self_time)
    val countView: TextView = itemView.findViewById(R.id.chat_cell_navi_vote_self_count)
    val summaryView: VoteSummaryView = itemView.findViewById(R.id.chat_cell_navi_vote_self_summary_view)
    val goDescriptionView: TextView = itemView.findViewById(R.id.chat_cell_navi_vote_self_go_description)

    override fun bind(t: Any) {
        // Bind accepts Any, so a model that is not a VoteSelfViewModel throws ClassCastException
        // here.
        t as VoteSelfViewModel
        timeView.text = t.time
        countView.text = t.count
        summaryView.setSummary(VoteSummaryViewModel(t.title, t.endTime, t.options, t.isFinished))
        goDescriptionView.text = itemView.context.getString(if (t.isFinished) R.string.go_to_vote_result else R.string.go_to_vote)
        // Listeners are replaced on every bind, so a recycled holder always acts on its current
        // item.
        selfItemContainer.setOnClickListener(ChatVoteClickListener(this, t))
        selfItemContainer.setOnLongClickListener(MessageLongClickListener(this, t))
    }
}
