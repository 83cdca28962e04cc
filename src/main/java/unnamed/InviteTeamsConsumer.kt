package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Consumer

/** Opened from an invitation: offers to invite members to the current team (or the first one). */
class InviteTeamsConsumer<T>(private val presenter: TeamHomePresenter) : Consumer<List<TeamInfo>> {
    override fun accept(teams: List<TeamInfo>) {
        val current = presenter.teamRepository.getCurrentTeamIndex()
        val team = teams.firstOrNull { it.index == current } ?: teams.firstOrNull() ?: return
        presenter.view.showInviteDialog(team)
    }
}
