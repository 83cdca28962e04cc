/*
 * Rx error consumer that prints the stack trace of each throwable it receives.
 */
package unnamed

import io.reactivex.functions.Consumer

object ErrorPrinter2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
