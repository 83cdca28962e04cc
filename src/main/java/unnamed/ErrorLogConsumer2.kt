/*
 * Single-instance consumer that casts its input to Throwable and prints its stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

object ErrorLogConsumer2 : Consumer<Any> {

    override fun accept(t: Any) {
        val throwable = t as Throwable
        throwable.printStackTrace()
    }
}
