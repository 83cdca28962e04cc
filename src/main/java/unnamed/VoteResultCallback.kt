/*
 * Bridges a VoteResult to an Rx Single: success emits true and failure emits the result's error.
 */
package unnamed

import io.reactivex.SingleEmitter

class VoteResultCallback(private val callback: SingleEmitter<Boolean>) : (VoteResult) -> Unit {

    override fun invoke(result: VoteResult) {
        if (result is VoteResult.Success) {
            callback.onSuccess(true)
        } else if (result is VoteResult.Failure) {
            callback.onError(result.error)
        }
    }
}
