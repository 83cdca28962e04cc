/*
 * Error callback that only prints the throwable's stack trace.
 */
package unnamed

object PrintStackTraceAction3 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
