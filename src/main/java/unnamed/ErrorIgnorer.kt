/*
 * Maps any throwable to the shared EmptyValues object, so the error continues as a value.
 */
package unnamed

import io.reactivex.functions.Function

object ErrorIgnorer : Function<Throwable, Any> {
    override fun apply(throwable: Throwable): Any = EmptyValues
}
