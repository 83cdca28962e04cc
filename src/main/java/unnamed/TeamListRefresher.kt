package unnamed

import com.peltavex.teamup.data.model.TeamInfo

class TeamListRefresher(
        private val owner: com.peltavex.teamup.ui.select.team.SelectTeamActivity,
        private val teams: List<TeamInfo>
) : Runnable {
    override fun run() {
        val gv = owner.listHolder.adapter
        // Replaces rather than appends, so the adapter holds exactly these teams.
        gv.teams.clear()
        gv.teams.addAll(teams)
        owner.listHolder.adapter.notifyDataSetChanged()
    }
}
