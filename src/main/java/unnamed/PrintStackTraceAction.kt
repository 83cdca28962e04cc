package unnamed

/**
 * Error callback that only prints the stack trace and returns Unit.
 */
internal object PrintStackTraceAction : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
