/*
 * Error callback that only prints the throwable's stack trace to standard error.
 */
package unnamed

import kotlin.jvm.functions.Function1

object StackTracePrinter2 : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }

}
