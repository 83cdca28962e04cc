/*
 * RxJava error consumer that prints each received throwable's stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

object ErrorPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
