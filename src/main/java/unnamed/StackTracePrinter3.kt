/*
 * Rx error consumer that only prints each received throwable's stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

internal object StackTracePrinter3 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
