/*
 * RxJava filter that passes an event only when its vote seq equals the view model's current vote
 * detail seq; no detail counts as 0.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.vote.detail.VoteDetailViewModel
import io.reactivex.functions.Predicate

class EventInfoPredicate<T>(private val viewModel: VoteDetailViewModel) : Predicate<EventInfo> {
    override fun test(eventInfo: EventInfo): Boolean {
        val detail = viewModel.voteDetail.current()
        return (detail?.voteSeq ?: 0L) == eventInfo.vote.seq
    }
}
