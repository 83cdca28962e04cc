package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Function

/** The name of a team found after refreshing the team list ("" when it has none). */
object TeamNameFallback : Function<TeamInfo, String> {
    override fun apply(team: TeamInfo): String = team.name ?: ""
}
