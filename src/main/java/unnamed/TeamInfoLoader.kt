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
        // A team whose organization was never loaded (-1, as refreshTeams marks new teams) is
        // loaded whole from the server and stored; any other is read from the local table.
        return Single.defer {
            if (DatabaseHelper.instance.countByType(parameter.teamIndex, "organization") == -1L) {
                teamRepository.fetchTeam(parameter.teamIndex)
            } else {
                teamRepository.getTeam(parameter.teamIndex)
            }
        }
    }

    data class TeamIndexParam(val teamIndex: Long)
}
