/*
 * Predicate that is true only for UnknownHostException, including its subclasses.
 */
package unnamed

import java.net.UnknownHostException

object UnknownHostPredicate : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean {
        return throwable is UnknownHostException
    }
}
