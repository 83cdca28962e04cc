package unnamed

import com.peltavex.teamup.data.model.TeamUserCount
import io.reactivex.functions.Function

object UserCountSumMapper : Function<TeamUserCount, Int> {

    /**
     * Counts approved plus blocked users together.
     */
    override fun apply(userCount: TeamUserCount): Int  = userCount.approval + userCount.block

}
