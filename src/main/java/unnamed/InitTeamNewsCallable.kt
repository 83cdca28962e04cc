package unnamed

import java.util.concurrent.Callable

/** Counts the new items of the other teams once, for the team switch badge. */
class InitTeamNewsCallable<T>(private val counter: TeamNewsBadgeCounter) : Callable<Int> {
    override fun call(): Int {
        counter.refreshNewsCount().blockingAwait()
        return counter.countRelay.value ?: 0
    }
}
