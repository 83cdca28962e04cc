/*
 * A Callable that, on each call, returns prefix followed directly by suffix.
 */
package unnamed

import java.util.concurrent.Callable

internal class StringConcatCallable<V>(
        private val prefix: String,
        private val suffix: String
) : Callable<Any> {
    override fun call(): Any = prefix + suffix
}
