/*
 * Returns the repository's total count excluding the current team index, cast to the caller's T.
 */
package unnamed

import java.util.concurrent.Callable

class ProfileCallable<T>(private val repository: TeamNewsBadgeCounter) : Callable<T?> {
    override fun call(): T? {
        return repository.getTotalCountExcluding(repository.teamRepository.getCurrentTeamIndexOrThrow()) as T?
    }
}
