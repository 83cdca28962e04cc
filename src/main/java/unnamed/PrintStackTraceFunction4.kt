/*
 * Function object that prints each throwable's stack trace to standard error.
 */
package unnamed

object PrintStackTraceFunction4 : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        return p1.printStackTrace()
    }
}
