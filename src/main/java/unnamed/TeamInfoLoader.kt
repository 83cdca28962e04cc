package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.Maybe

class TeamInfoLoader(private val teamRepository: TeamRepository) {
    /**
     *  Loads a [TeamInfo] based on the [Param].
     *
     *  @param parameter The team index that should be loaded
     */
    fun loadTeam(parameter: Param): Maybe<TeamInfo> {
        return teamRepository.getTeam(parameter.teamIndex).toMaybe()
    }

    data class Param(val teamIndex: Long)
}
