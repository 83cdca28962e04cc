/*
 * Maps a team list to each team's index, in list order, into a list presized to the team count.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Function

object TeamIdListMapper : Function<List<TeamInfo>, List<Long>>{
    override fun apply(teamList: List<TeamInfo>): List<Long> {
        return ArrayList<Long>(teamList.size).apply { teamList.forEach { add(it.index) } }
    }
}
