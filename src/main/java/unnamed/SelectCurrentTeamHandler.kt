/*
 * Shows the presenter's team chooser only when there are two or more teams, preselecting the
 * current team's position, or -1 when none matches.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo

class SelectCurrentTeamHandler(private val presenter: TeamHomePresenter) : (List<TeamInfo>) -> Unit {
    override fun invoke(teams: List<TeamInfo>) {
        if (teams.size > 1) {
            val selectedIndex = teams.indexOfFirst { it.index == presenter.teamRepository.getCurrentTeamIndex() }
            presenter.view.showTeamChooser(teams, selectedIndex)
        }
    }
}
