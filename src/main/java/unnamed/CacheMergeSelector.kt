package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Selector for publish(): emits the cached value until the shared network source emits, then the
 * network's values.
 */
class CacheMergeSelector<T>(private val cache: Observable<T>) : Function<Observable<T>, ObservableSource<T>> {
    override fun apply(network: Observable<T>): ObservableSource<T> =
        Observable.merge(network, cache.takeUntil(network))
}
