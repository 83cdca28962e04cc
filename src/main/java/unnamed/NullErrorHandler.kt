/*
 * Error handler that ignores the throwable and always returns null.
 */
package unnamed

object NullErrorHandler : Function1<Throwable, Nothing?> {
    override fun invoke(throwable: Throwable): Nothing? = null
}
