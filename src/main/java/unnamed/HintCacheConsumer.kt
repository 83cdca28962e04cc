/*
 * Casts each value to String and stores it through the repository on the chat hint thread. Errors
 * from storing are dropped, and nothing waits for the result.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.functions.Consumer

class HintCacheConsumer<T>(private val repository: ChatMessageStore) : Consumer<T> {
    override fun accept(t: T) {
        Completable.fromCallable(StringAssignCallable(repository, t as String))
            .subscribeOn(repository.cachedChatHintThread)
            .onErrorComplete()
            .subscribe()
    }
}
