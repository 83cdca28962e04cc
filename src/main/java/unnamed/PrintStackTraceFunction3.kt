/*
 * A function object that prints the given Throwable's stack trace.
 */
package unnamed

object PrintStackTraceFunction3 : Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
