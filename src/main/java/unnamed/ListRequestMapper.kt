package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class ListRequestMapper<T, R>(val useCase: DeleteTeamsUseCase) : Function<List<T>, Single<List<T>>> {
    /**
     * Emits the same input list, but only after deleting those teams completes.
     */
    override fun apply(it: List<T>): Single<List<T>> = useCase.deleteTeams(DeleteTeamsUseCase.Params(it))
            .andThen(Single.just(it))
}
