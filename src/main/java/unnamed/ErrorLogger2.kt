/*
 * Prints the stack trace of each error it receives; a value that is not a Throwable fails the cast
 * with ClassCastException.
 */
package unnamed

import io.reactivex.functions.Consumer

internal object ErrorLogger2 : Consumer<Any> {
    override fun accept(error: Any) = (error as Throwable).printStackTrace()
}
