package unnamed

/**
 * Error callback that prints the received throwable's stack trace.
 */
internal object PrintErrorAction : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
