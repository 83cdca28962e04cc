/*
 * Error callback that only prints the throwable's stack trace.
 */
package unnamed

object ThrowableLogger2 : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
