/*
 * Callable that returns the same ProvidedValue from every call.
 */
package unnamed

import java.util.concurrent.Callable

class ConstantCallable(private val value: ProvidedValue) : Callable<ProvidedValue> {
    override fun call() = value
}
