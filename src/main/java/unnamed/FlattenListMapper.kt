package unnamed

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Turns an emitted list into an Observable that emits each element in order.
 */
object FlattenListMapper : Function<Any, Any> {
    override fun apply(imageInfoList: Any): Any =
        Observable.fromIterable(imageInfoList as List<*>)
}
