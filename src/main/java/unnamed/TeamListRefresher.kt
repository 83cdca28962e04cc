/*
 * Runnable that clears the team adapter's list before adding the given teams, so no stale entries
 * remain, then calls notifyDataSetChanged.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo

class TeamListRefresher(
        private val owner: com.peltavex.teamup.ui.select.team.SelectTeamActivity,
        private val teams: List<TeamInfo>
) : Runnable {
    override fun run() {
        val adapter = owner.listHolder.adapter
        adapter.teams.clear()
        adapter.teams.addAll(teams)
        owner.listHolder.adapter.notifyDataSetChanged()
    }
}
