/*
 * Prints the stack trace of each emitted value, which must be a Throwable.
 */
package unnamed

import io.reactivex.functions.Consumer

object ErrorPrinter4 : Consumer<Any?> {
    override fun accept(t: Any?) {
        (t as Throwable).printStackTrace()
    }
}
