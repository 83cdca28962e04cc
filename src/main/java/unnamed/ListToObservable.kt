package unnamed

import io.reactivex.functions.Function
import io.reactivex.Observable

object ListToObservable : Function<List<Any>, Observable<Any>> {
    /**
     * Turns a list into one emission per element, in list order.
     */
    override fun apply(list: List<Any>): Observable<Any> = Observable.fromIterable(list)
}
