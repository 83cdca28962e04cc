package unnamed

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/** Settings were found for the device's push token, so the token is known: nothing is left to do. */
class ActionStartedSource(private val mapper: ActionResultMapper) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        emitter.onComplete()
    }
}
