/*
 * True for UnknownHostException and its subclasses, false for any other throwable.
 */
package unnamed

import java.net.UnknownHostException

object UnknownHostPredicate2 : (Throwable) -> Boolean {
    override fun invoke(e: Throwable): Boolean {
        return e is UnknownHostException
    }
}
