/*
 * Publishes each received pair unchanged as teamSwitchData's value; the pair's first element is
 * untyped.
 */
package unnamed

import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogViewModel

class TeamSwitchObserver(val model: TeamSwitchDialogViewModel) :
    Function1<Pair<*, List<TeamSwitchInfo>>, Unit> {
    override fun invoke(teamSwitchInfos: Pair<*, List<TeamSwitchInfo>>) {
        model.teamSwitchData.value = teamSwitchInfos
    }
}
