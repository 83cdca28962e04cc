/*
 * Completion action that marks the vote as changed, then sends "vote.detach" for the current
 * vote's team and sequence. It requires voteDetail to hold a value.
 */
package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.ui.vote.detail.VoteDetailViewModel

internal class VoteDetachTask(private val model: VoteDetailViewModel) : Action {
    override fun run() {
        model.changed = true
        model.sendVoteEvent(model.voteDetail.value!!.team, model.voteDetail.value!!.voteSeq, "vote.detach")
    }
}
