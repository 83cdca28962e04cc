/*
 * Shared error callback that only prints the throwable's stack trace.
 */
package unnamed

object StackTraceLogger7 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
