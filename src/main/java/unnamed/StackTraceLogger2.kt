/*
 * RxJava Consumer that prints any received throwable's stack trace to standard error.
 */
package unnamed

import io.reactivex.functions.Consumer

object StackTraceLogger2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
