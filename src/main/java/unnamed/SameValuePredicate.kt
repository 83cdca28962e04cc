/*
 * Matches two types only when each equals the stored pair's element in the same order, nulls
 * included.
 */
package unnamed

import java.lang.reflect.Type

internal class SameValuePredicate(private val pair: Pair<Type?, Type?>) : Function2<Type?, Type?, Boolean> {
    override fun invoke(t: Type?, u: Type?): Boolean {
        return t == pair.first && u == pair.second
    }
}
