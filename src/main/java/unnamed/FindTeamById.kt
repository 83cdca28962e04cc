/*
 * Picks the team whose index equals teamId; first throws NoSuchElementException when none matches.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Function

class FindTeamById (val teamId: Long) : Function<List<TeamInfo>, TeamInfo> {
    override fun apply(list: List<TeamInfo>): TeamInfo {
        return list.first{ it.index == teamId }
    }
}
