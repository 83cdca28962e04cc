/*
 * Emits lifecycle's items until other emits, merged with other's own items, so other's emissions
 * keep flowing afterwards.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.functions.Function

class TakeUntilMapper<T, R>(val lifecycle: Observable<Any>) : Function<Observable<Any>, Observable<Any>> {
    override fun apply(other: Observable<Any>): Observable<Any> {
        return lifecycle.takeUntil(other).mergeWith(other)
    }
}
