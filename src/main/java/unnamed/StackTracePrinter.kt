/*
 * Kotlin function that prints a given throwable's stack trace to standard error, returning Unit.
 */
package unnamed

object StackTracePrinter : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
