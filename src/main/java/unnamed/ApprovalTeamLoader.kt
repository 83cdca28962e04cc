/*
 * Refreshes the team list from the repository and keeps only approval teams; the Unit parameter is
 * not used in the chain.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Function
import io.reactivex.Single

class ApprovalTeamLoader(@JvmField val teamRepository: TeamRepository) {
    fun loadApprovalTeams(parameter: Unit): Single<List<TeamInfo>> {
        return teamRepository.refreshTeams().map(ApprovalTeamFilter)
    }

    /**
     * Stateless mapper shared by every call; it delegates each emitted list to
     * TeamInfo.filterApproval.
     */
    object ApprovalTeamFilter : Function<List<TeamInfo>, List<TeamInfo>> {
        override fun apply(list: List<TeamInfo>): List<TeamInfo> {
            return TeamInfo.filterApproval(list)
        }
    }
}
