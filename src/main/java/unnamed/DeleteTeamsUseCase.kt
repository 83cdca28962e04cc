/*
 * Turns a list of team indices into one Completable that runs a RefreshRunnable2 for each index.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable

class DeleteTeamsUseCase(private val teamRepository: TeamRepository) {
    /**
     * Deletes every team listed in [parameter].
     */
    fun deleteTeams(parameter: Param): Completable {
        // flatMapCompletable subscribes to every inner Completable, so an empty list completes at
        // once and the first error fails the whole result.
        return Observable.fromIterable(parameter.teamIndices).flatMapCompletable { teamIndex ->
            Completable.fromAction(RefreshRunnable2(teamRepository, teamIndex))
        }
    }

    operator fun invoke(parameter: Param): Completable = deleteTeams(parameter)

    data class Param(val teamIndices: List<Long>)
}
