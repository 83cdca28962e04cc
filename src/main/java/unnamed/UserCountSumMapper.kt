package unnamed

import com.peltavex.teamup.data.model.TeamUserCount

object UserCountSumMapper : mk4<TeamUserCount, Int> {

    /**
     * Counts approved plus blocked users together.
     */
    override fun apply(userCount: TeamUserCount): Int  = userCount.approval + userCount.block

}
