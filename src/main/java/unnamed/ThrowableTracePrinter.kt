/*
 * Prints each received throwable's stack trace to standard error and does nothing more.
 */
package unnamed

object ThrowableTracePrinter: (Throwable)->Unit  {

    override fun invoke(error : Throwable) {
        error.printStackTrace()
    }

}
