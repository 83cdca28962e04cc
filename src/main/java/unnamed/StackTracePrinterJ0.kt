/*
 * Prints the stack trace of each throwable it is invoked with.
 */
package unnamed

object StackTracePrinterJ0 : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
