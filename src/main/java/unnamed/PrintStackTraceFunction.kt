/*
 * A shared error handler that prints the stack trace of each Throwable it receives.
 */
package unnamed

class PrintStackTraceFunction : (Throwable) -> Unit {
    override fun invoke(it: Throwable): Unit {
        it.printStackTrace()
    }

    companion object {
        @JvmField
        val instance = PrintStackTraceFunction()
    }
}
