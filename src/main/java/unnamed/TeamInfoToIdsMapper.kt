/*
 * Maps a list of teams to their index values, keeping the list order.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Function

object TeamInfoToIdsMapper : Function<List<TeamInfo>, List<Long>> {
    override fun apply(it: List<TeamInfo>): List<Long> = it.map { it.index }
}
