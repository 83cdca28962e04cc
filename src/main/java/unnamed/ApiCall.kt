package unnamed

/**
 * A server call logged under TAG, whose answer reaches a ResultCallback as an ApiEvent: a failure
 * as an ErrorEvent (ErrorCallbackLambda).
 */
class ApiCall(@JvmField val TAG: String) {

    /** Hands the call's events to callback. */
    inner class ResultCallback(@JvmField val callback: (ApiEvent) -> Unit) {
        /** The call this callback belongs to. */
        val `this$0`: ApiCall get() = this@ApiCall
    }
}

/** What a server call gives its callback. */
sealed class ApiEvent {
    /** The call failed with error. */
    class ErrorEvent(@JvmField val error: Throwable) : ApiEvent()
}
