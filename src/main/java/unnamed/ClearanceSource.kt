/*
 * Turns the checker's callback request into a Single: Success emits true, and Failure emits its
 * throwable as the error, so the only value ever emitted is true.
 */
package unnamed

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class ClearanceSource(
    private val checker: ActionResultMapper
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        checker
            .action
            .source
            .request {
                when (it) {
                    is ClearanceResult.Success -> {
                        emitter.onSuccess(true)
                    }

                    is ClearanceResult.Failure -> {
                        emitter.onError(it.throwable)
                    }
                }
            }
    }
}
