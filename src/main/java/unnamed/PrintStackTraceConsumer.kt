/*
 * Error consumer that prints each received throwable's stack trace and does nothing more.
 */
package unnamed

import io.reactivex.functions.Consumer

object PrintStackTraceConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
