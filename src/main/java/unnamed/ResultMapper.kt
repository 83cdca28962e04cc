/*
 * Pairs the held list with the emitted value, which must be a Map.
 */
package unnamed

import io.reactivex.functions.Function

internal class ResultMapper(private val items: List<*>) : Function<Any, Pair<List<*>, Map<*, *>>> {
    override fun apply(t: Any): Pair<List<*>, Map<*, *>> {
        return Pair(items, t as Map<*, *>)
    }
}
