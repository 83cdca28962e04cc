/*
 * Error handler that prints each throwable's stack trace to standard error.
 */
package unnamed

object ThrowableTraceLogger: (Throwable)->Unit  {


    override fun invoke(error : Throwable) {
        error.printStackTrace()
    }
}
