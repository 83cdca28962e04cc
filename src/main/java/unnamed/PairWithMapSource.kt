/*
 * RxJava mapper that pairs a fixed entry list with the incoming map; input that is not a map
 * throws.
 */
package unnamed

import io.reactivex.functions.Function

class PairWithMapSource<T, R>(private val entries: List<Any?>) : Function<T, R> {
    override fun apply(map: T): R {
        val castedMap = map as Map<*, *>
        return Pair(entries, castedMap) as R
    }
}
