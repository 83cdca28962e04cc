/*
 * Error callback that prints the throwable's stack trace and returns Unit.
 */
package unnamed

object PrintStackTraceFunction5 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
