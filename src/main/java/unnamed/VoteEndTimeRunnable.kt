/*
 * Rx action that marks the vote ended, then sends a "vote.end" event with the team and sequence
 * from voteDetail, which must hold a value.
 */
package unnamed

import com.peltavex.teamup.ui.vote.detail.VoteDetailViewModel
import io.reactivex.functions.Action

class VoteEndTimeRunnable(private val viewModel: VoteDetailViewModel) : Action {
    override fun run() {
        viewModel.isVoteEnded = true
        viewModel.sendVoteEvent(viewModel.voteDetail.value!!.team, viewModel.voteDetail.value!!.voteSeq, "vote.end")
    }
}
