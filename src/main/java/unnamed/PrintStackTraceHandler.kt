/*
 * Error callback that prints each throwable's stack trace to standard error.
 */
package unnamed

object PrintStackTraceHandler: (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
