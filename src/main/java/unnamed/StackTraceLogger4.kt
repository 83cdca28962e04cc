/*
 * RxJava consumer that prints a stack trace; input that is not a Throwable throws
 * ClassCastException.
 */
package unnamed

import io.reactivex.functions.Consumer

object StackTraceLogger4 : Consumer<Any> {
    override fun accept(that: Any) {
        (that as Throwable).printStackTrace()
    }
}
