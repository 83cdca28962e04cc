package unnamed

import com.peltavex.teamup.ui.vote.detail.VoteDetailViewModel
import io.reactivex.functions.Consumer

/**
 * Results of a pick on the vote detail screen: kind 0 marks the vote changed, kind 1 hands the
 * pick back to the opening screen. Other kinds throw NullPointerException.
 */
class RxResultHandler<T>(private val kind: Int, private val viewModel: VoteDetailViewModel) : Consumer<T> {
    override fun accept(t: T) {
        when (kind) {
            0 -> viewModel.changed = true
            1 -> viewModel.voteDetail.value?.let { viewModel.sendVoteEvent(it.team, it.voteSeq, "vote.pick") }
            else -> throw NullPointerException()
        }
    }
}
