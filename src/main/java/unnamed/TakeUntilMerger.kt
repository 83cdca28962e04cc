/*
 * Emits source items until the given Observable emits, and also passes through all of that
 * Observable's own items.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.functions.Function

class TakeUntilMerger<T, R>(val source: Observable<Any>) : Function<Any, Any> {
    override fun apply(destroyed: Any): Any {
        val other = destroyed as Observable<Any>
        return source.takeUntil(other).mergeWith(other)
    }
}
