/*
 * Rx function that joins a pair into one new list: the first collection's elements, followed by
 * the second's.
 */
package unnamed

import io.reactivex.functions.Function

object CollectionConcatenator: Function<Pair<Collection<Any?>, Iterable<Any?>>, List<Any?>> {
    override fun apply(pair: Pair<Collection<Any?>, Iterable<Any?>>): List<Any?> {
        return pair.first + pair.second
    }
}
