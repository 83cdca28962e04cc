package unnamed

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/** Settings were found for the device's push token: the token is registered again for the user who signed in. */
class ActionStartedSource(private val mapper: ActionResultMapper) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        mapper.action.source.request {
            if (it is ClearanceResult.Failure) emitter.onError(it.throwable) else emitter.onComplete()
        }
    }
}
