/*
 * Maps each Long to the team lookup Single by wrapping it in a TeamIndexParam and calling
 * loadTeam.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class ChatIdRequestMapper(private val useCase: TeamInfoLoader) : Function<Long, Single<TeamInfo>> {

    override fun apply(t: Long): Single<TeamInfo> {
        return useCase.loadTeam(TeamInfoLoader.TeamIndexParam(t))
    }
}
