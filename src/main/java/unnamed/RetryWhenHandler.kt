/*
 * Builds a retryWhen handler that pairs each upstream error with an attempt number from 1 to
 * retryCount + 1.
 */
package unnamed

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class RetryWhenHandler<T, R>(
    val retryCount: Int,
    val retryFunction: (T) -> R,
    val maxConcurrency: Int
) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        val repeatFlow = Flowable.range(1, retryCount + 1)
        // zipWith stops after retryCount + 1 errors, e.g. 4 for a retryCount of 3;
        // RetryDelayFunction decides what each pair emits.
        return errors.zipWith(repeatFlow, RetryZipper(this))
        .flatMap(RetryDelayFunction<T, R>(this))
    }
}
