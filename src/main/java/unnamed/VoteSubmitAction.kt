/*
 * Callback that takes a PreVote and sets it as the view model's preVote value.
 */
package unnamed

import com.peltavex.teamup.data.model.vote.PreVote
import com.peltavex.teamup.ui.vote.post.PostVoteViewModel

class VoteSubmitAction(private val viewModel: PostVoteViewModel)
    : Function1<PreVote, Unit> {
    override fun invoke(vote: PreVote) {
        viewModel.preVote.setValue(vote)
    }

}
