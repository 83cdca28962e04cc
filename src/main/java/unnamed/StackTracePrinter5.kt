/*
 * Rx consumer that casts each emission to Throwable and prints its stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

object StackTracePrinter5 : Consumer<Any> {

    override fun accept(it: Any) = (it as Throwable).printStackTrace()
}
