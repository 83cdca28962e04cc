package unnamed

import java.util.concurrent.Callable

internal class CacheTimeoutCallable(private val owner: FeedRepository) : Callable<Long> {
    /**
     * Reads myIndex on each call, so each call sees the current value.
     */
    override fun call(): Long {
        return owner.myIndex
    }
}
