/*
 * Shows either the vote list or an empty-state message, based on the vote status and whether the
 * list is empty.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R

class VoteEmptyViewUpdater(
    private val binding: VoteListFragment
) : (Pair<VoteStatus, Boolean>) -> Unit {

    override fun invoke(pair: Pair<VoteStatus, Boolean>) {
        val (status, isEmpty) = pair
        // When the list is empty the text depends on status, so END shows vote_end_is_empty and
        // any status not listed gets the generic text.
        if (isEmpty) {
            binding.requireBinding().voteEmptyView.setText(
                when (status) {
                    VoteStatus.PARTICIPATION -> R.string.vote_participation_is_empty
                    VoteStatus.NO_PARTICIPATION -> R.string.vote_no_participation_is_empty
                    VoteStatus.END -> R.string.vote_end_is_empty
                    else -> R.string.vote_is_empty
                }
            )
            // The empty view and the recycler are always switched together, so exactly one of them
            // is visible.
            binding.requireBinding().voteEmptyView.visibility = View.VISIBLE
            binding.requireBinding().votRecyclerView.visibility = View.GONE
        } else {
            binding.requireBinding().voteEmptyView.visibility = View.GONE
            binding.requireBinding().votRecyclerView.visibility = View.VISIBLE
        }
    }
}
