package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * After a page is loaded into the room's cache, gives every message cached so far, by message id.
 */
class CachedMessagesMapper<T, R>(private val repository: ChatMessageRepository) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R = Single.just(ArrayList(repository.cachedRemoteMessages.values)) as R
}
