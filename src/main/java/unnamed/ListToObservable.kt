/*
 * Expands a list of ids into an Observable emitting each element in order.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Observable

object ListToObservable : Function<List<Long>, Observable<Long>> {
    override fun apply(list: List<Long>): Observable<Long> = Observable.fromIterable(list)
}
