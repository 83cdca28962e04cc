/*
 * Rx mapper that turns a list into an Observable emitting its elements in order.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.functions.Function

object FromIterableMapper : Function<List<*>, Observable<*>> {
    override fun apply(statuses: List<*>) = Observable.fromIterable(statuses)
}
