/*
 * Error callback that only prints the throwable's stack trace to standard error.
 */
package unnamed

object PrintStackTraceHandler2 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
