/*
 * Function-typed error handler that prints the throwable's stack trace.
 */
package unnamed

internal object ThrowablePrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
