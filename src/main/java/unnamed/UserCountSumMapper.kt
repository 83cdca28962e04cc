/*
 * Rx mapping from a TeamUserCount to the sum of its approval and block counts.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamUserCount
import io.reactivex.functions.Function

object UserCountSumMapper : Function<TeamUserCount, Long> {

    override fun apply(userCount: TeamUserCount): Long  = userCount.approval + userCount.block

}
