package unnamed

import java.net.UnknownHostException

/**
 * Tells whether a throwable is an UnknownHostException or one of its subclasses.
 */
object UnknownHostPredicate3 : (Throwable)->Boolean {
    override fun invoke(e: Throwable): Boolean {
        return e is UnknownHostException
    }
}
