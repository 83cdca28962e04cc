/*
 * Bridges a clearance result into an Rx Single. Success emits true, failure emits its throwable as
 * an error, and any other result emits nothing.
 */
package unnamed

import io.reactivex.SingleEmitter

class ResultCallbackHandler(private val callback: SingleEmitter<Boolean>) : Function1<ClearanceResult, Unit> {
    override fun invoke(p1: ClearanceResult) {
        if (p1 is ClearanceResult.Success) {
            callback.onSuccess(true)
        } else if (p1 is ClearanceResult.Failure) {
            callback.onError(p1.throwable)
        }
    }
}
