/*
 * Rx consumer that casts each value to Throwable and prints its stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

object ErrorLogger5: Consumer<Any> {
    override fun accept(t: Any) {
        (t as Throwable).printStackTrace()
    }
}
