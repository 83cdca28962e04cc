/*
 * Runs the delete-teams use case for the received id list and, once it completes, emits that same
 * list. An error from the deletion becomes the Single's error.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class ListRequestMapper(val useCase: DeleteTeamsUseCase) : Function<List<Long>, Single<List<Long>>> {
    override fun apply(it: List<Long>): Single<List<Long>> = useCase.deleteTeams(DeleteTeamsUseCase.Param(it))
            .andThen(Single.just(it))
}
