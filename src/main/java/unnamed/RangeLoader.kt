package unnamed

import java.util.concurrent.Callable

class RangeLoader(private val provider: TeamUserRepository, private val startMillis: Long, private val endMillis: Long) : Callable<Any> {
    /**
     * Looks up the primary user for the stored time range when call() runs.
     */
    override fun call(): Any = provider.database.getPrimaryUser(startMillis, endMillis)
}
