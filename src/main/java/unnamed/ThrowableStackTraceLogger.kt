/*
 * Prints the stack trace of any Throwable it receives to standard error.
 */
package unnamed

object ThrowableStackTraceLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
