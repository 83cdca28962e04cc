/*
 * Handles a throwable by printing its stack trace to standard error.
 */
package unnamed

object ThrowableLoggerAlt : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
