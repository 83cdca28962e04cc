package unnamed

/**
 * Error callback that prints the stack trace of any throwable it receives to standard error.
 */
object PrintStackTraceAction2 : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
