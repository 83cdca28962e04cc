/*
 * Prints any given throwable's stack trace, through one shared instance.
 */
package unnamed

class StackTraceLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }

    companion object {
        val instance = StackTraceLogger()
    }
}
