/*
 * Asks the presenter's view to open the team member given by the pair's team and user.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.TeamInfo

class TeamUserInfoHandler(private val     fragment: UserProfilePresenter) : Function1<Pair<TeamInfo, SimpleUserInfo>, Unit> {

    override fun invoke(p1: Pair<TeamInfo, SimpleUserInfo>) {
        fragment.view.openTeamMember(p1.first, p1.second)
    }

}
