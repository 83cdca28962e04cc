/*
 * Error handler that wraps any Throwable in ApiEvent.ErrorEvent and hands it to the owning
 * ResultCallback.
 */
package unnamed

internal class ErrorCallbackLambda(private val owner: ApiCall.ResultCallback) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        val tag = owner.`this$0`.TAG
        exception.message
        owner.callback(ApiEvent.ErrorEvent(exception))
    }
}
