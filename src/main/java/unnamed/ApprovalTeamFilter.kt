/*
 * Rx mapper that copies into a new ArrayList, in input order, only the teams whose status exactly
 * equals "approval"; an empty input gives an empty list.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Function

object ApprovalTeamFilter : Function<List<TeamInfo>, ArrayList<TeamInfo>> {

    override fun apply(it: List<TeamInfo>): ArrayList<TeamInfo> {
        return ArrayList<TeamInfo>().apply {
            it.forEach {
                if (it.status == "approval") {
                    add(it)
                }
            }
        }
    }

}
