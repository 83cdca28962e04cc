/*
 * Callable object printing each given throwable's stack trace to standard error.
 */
package unnamed

object StackTraceLogger9 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
