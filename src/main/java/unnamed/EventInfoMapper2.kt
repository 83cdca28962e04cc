/*
 * Rx mapping step that turns each EventInfo into a pair of the view model's mapped VoteAction and
 * the event's nullable flagged value.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.vote.detail.VoteDetailViewModel
import io.reactivex.functions.Function
import kotlin.Pair

class EventInfoMapper2(private val viewModel: VoteDetailViewModel) : Function<EventInfo, Pair<VoteAction, Boolean?>> {

    override fun apply(eventInfo: EventInfo): Pair<VoteAction, Boolean?> {
        return Pair(viewModel.voteActionMapper.map(eventInfo), eventInfo.flagged)
    }
}
