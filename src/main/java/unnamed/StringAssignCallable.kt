/*
 * Callable that sets the store's chatHint to the given value when called and returns an already
 * completed Completable.
 */
package unnamed

import java.util.concurrent.Callable
import io.reactivex.Completable

class StringAssignCallable(
        private val instance: ChatMessageStore,
        private val value: String
) : Callable<Any> {

    override fun call(): Any {
        instance.run {
            chatHint = value
        }
        return Completable.complete()
    }
}
