/*
 * Rx error mapper that re-emits any throwable as a failed Single carrying its domain error
 * conversion.
 */
package unnamed

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.Single

internal object ThrowableToResultMapper : Function<Throwable, SingleSource<out Result>> {
    override fun apply(t: Throwable): SingleSource<out Result> =
            Single.error(t.toDomainError())
}
