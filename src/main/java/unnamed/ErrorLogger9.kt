/*
 * An Rx error consumer that prints the stack trace of each received Throwable.
 */
package unnamed

import io.reactivex.functions.Consumer

object ErrorLogger9 : Consumer<Any?> {
    override fun accept(t: Any?) {
        (t as Throwable).printStackTrace()
    }
}
