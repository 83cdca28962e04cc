package unnamed

import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

/**
 * Opens the clicked vote of a vote box page; the page reloads when the detail screen returns
 * (VoteListFragment.onActivityResult).
 */
class VoteClickHandler(private val fragment: VoteListFragment) : (Long) -> Unit {
    override fun invoke(voteId: Long) {
        fragment.startActivityForResult(
            VoteDetailActivity.createIntent(fragment.requireContext(), voteId),
            VoteListFragment.REQUEST_VOTE_POST
        )
    }
}
