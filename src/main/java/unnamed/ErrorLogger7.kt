/*
 * Prints an error's stack trace; a non-Throwable argument fails the cast.
 */
package unnamed

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Any> {
    override fun accept(t: Any) = (t as Throwable).printStackTrace()
}
