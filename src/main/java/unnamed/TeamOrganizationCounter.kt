package unnamed

import io.reactivex.Single

/**
 * Asks the server what changed in a team's organization since it was last stored, and counts the
 * changed departments and users (0 when nothing changed).
 */
class TeamOrganizationCounter(private val teamRepository: TeamRepository) {

    /** The database the team's organisation is stored in (TeamInfoSaver). */
    val db: DatabaseHelper
        get() = teamRepository.database

    sealed class TeamMode {
        data class TeamIndexMode(val teamIndex: Long) : TeamMode()
    }

    data class TeamCountParam(val mode: TeamMode)

    fun countTeamOrganizations(param: TeamCountParam): Single<Int> = when (val mode = param.mode) {
        is TeamMode.TeamIndexMode -> teamRepository.syncTeam(mode.teamIndex)
            .map { team -> (team.departments?.size ?: 0) + (team.users?.size ?: 0) }
    }
}
