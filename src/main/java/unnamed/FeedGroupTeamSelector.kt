/*
 * Takes an item from an Rx stream as a team and publishes it to the view model's team selection,
 * wrapped in a new OneShotHolder on every call.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel
import io.reactivex.functions.Consumer

class FeedGroupTeamSelector(
    private val viewModel: FeedGroupViewModel
) : Consumer<Any> {

    override fun accept(item: Any) {
        val selectedTeam = item as TeamInfo
        val holder = viewModel.teamSelection
        val event = OneShotHolder<TeamInfo>()
        event.value = selectedTeam
        holder.value = event
    }
}
