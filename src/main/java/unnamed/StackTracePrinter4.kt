/*
 * A function object that prints the stack trace of any Throwable to standard error.
 */
package unnamed

object StackTracePrinter4 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
