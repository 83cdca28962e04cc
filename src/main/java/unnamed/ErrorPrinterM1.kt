/*
 * Prints each error's stack trace; the value must be a Throwable.
 */
package unnamed

import io.reactivex.functions.Consumer

object ErrorPrinterM1 : Consumer<Any?> {
    override fun accept(p1: Any?) {
        (p1 as Throwable).printStackTrace()
    }
}
