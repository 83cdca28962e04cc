/*
 * Wraps a token request error in a failure result and hands that result to the callback.
 */
package unnamed

internal class ErrorCallbackInvoker(private val context: FcmTokenManager, private val callback: (TokenResult) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        context.TAG
        error.message
        callback.invoke(TokenResult.Failure(error))
    }
}
