/*
 * Runs the pre-callback hook, the owner host's callback, then handles the request's result.
 */
package unnamed

class ActivityCallbackLambda(val callback: ActivityCallback) : Function0<Unit> {
    override fun invoke() {
        AppCallbacks.onBeforeCallback()
        callback.owner.host.onCallback()
        CallbackResults.handle(callback.request.id)
    }
}
