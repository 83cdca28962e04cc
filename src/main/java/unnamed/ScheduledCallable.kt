/*
 * Wraps provider.request(null) as a Callable that returns its result.
 */
package unnamed

import java.util.concurrent.Callable

class ScheduledCallable<V>(
    private val provider: UpdateUserProfileFunction
) : Callable<Any?> {

    override fun call(): Any? = provider.request(null)
}
