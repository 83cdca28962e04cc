package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.Single

class TeamInfoLoader(private val teamRepository: TeamRepository) {
    /**
     *  Loads a [TeamInfo] based on the [TeamIndexParam].
     *
     *  @param parameter The team index that should be loaded
     */
    fun loadTeam(parameter: TeamIndexParam): Single<TeamInfo> {
        return teamRepository.getTeam(parameter.teamIndex)
    }

    data class TeamIndexParam(val teamIndex: Long)
}
