/*
 * A singleton Rx consumer that casts each item to Throwable and prints its stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

object ErrorLogger3 : Consumer<Any?> {
    override fun accept(t: Any?) {
        (t as Throwable).printStackTrace()
    }
}
