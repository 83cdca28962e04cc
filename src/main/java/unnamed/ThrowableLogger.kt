/*
 * Prints the stack trace of any throwable passed to it.
 */
package unnamed

object ThrowableLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        return throwable.printStackTrace()
    }

}
