/*
 * Rx consumer that prints a Throwable's stack trace; any other value throws ClassCastException.
 */
package unnamed

import io.reactivex.functions.Consumer

internal object PrintStackTraceConsumer3 : Consumer<Any> {
    override fun accept(o: Any) {
        (o as Throwable).printStackTrace()
    }
}
