/*
 * View holder that looks up its three text views once, at construction. On each bind it copies
 * time and count straight from the item and builds the title from a string resource.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.peltavex.teamup.rnc.R

class DeletedVoteSelfViewHolder(view: View) : BaseViewHolder<DeletedVoteSelfItem>(view) {

    val titleTextView: TextView = itemView.findViewById(R.id.chat_cell_deleted_vote_self_title_text_view)
    val timeTextView: TextView = itemView.findViewById(R.id.chat_cell_deleted_vote_self_time)
    val countTextView: TextView = itemView.findViewById(R.id.chat_cell_deleted_vote_self_count)

    override fun bind(item: DeletedVoteSelfItem) {
        timeTextView.text = item.time
        countTextView.text = item.count
        // The vote title is the format argument of R.string.vote_summary, so the shown text
        // follows that resource's template.
        val title = itemView.context.getString(R.string.vote_summary, item.voteTitle)
        titleTextView.text = title
    }
}
