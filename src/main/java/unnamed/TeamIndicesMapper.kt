/*
 * Deletes the given team indices and, once deletion completes, emits the same list so the chain
 * can continue with it.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single

internal class TeamIndicesMapper(private val useCase: TeamUseCases) : Function<List<Long>, Single<List<Long>>> {

    override fun apply(t: List<Long>): Single<List<Long>> {
        return useCase.deleteTeams.invoke(DeleteTeamsUseCase.Param(t))
                .andThen(Single.just(t))
    }
}
