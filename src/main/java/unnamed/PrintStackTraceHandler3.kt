/*
 * An error callback that only prints the throwable's stack trace.
 */
package unnamed

object PrintStackTraceHandler: Function1<Throwable, Unit> {
    override fun invoke(thr: Throwable) {
        thr.printStackTrace()
    }
}
