/*
 * Publishes each received team info to the view model's teamInfoEvent through setValue.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel

class FeedGroupTeamInfoCallback(val model: FeedGroupViewModel) : (TeamInfo) -> Unit {
    override fun invoke(teamInfo: TeamInfo) {
        model.teamInfoEvent.setValue(teamInfo)
    }
}
