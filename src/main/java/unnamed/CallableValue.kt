/*
 * Callable that returns the owner's myIndex, read on every call.
 */
package unnamed

import java.util.concurrent.Callable

class CallableValue<V>(val owner: FeedRepository) : Callable<Long> {
    override fun call(): Long = owner.myIndex
}
