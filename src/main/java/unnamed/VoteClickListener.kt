/*
 * On click, asks the presenter's contract to show the detail for this vote's voteSeq.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.data.model.vote.Vote

class VoteClickListener(
    val presenter: NoteDetailPresenter,
    val vote: Vote
) : View.OnClickListener {
    override fun onClick(view: View) {
        presenter.contract.showVoteDetail(vote.voteSeq)
    }
}
