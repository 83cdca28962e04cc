/*
 * Callable that returns whether the parent's token manager has a token for the given key.
 */
package unnamed

import java.util.concurrent.Callable

class BookmarkLoadTask(
        private val parent: FcmTokenManager.TokenTask,
        private val key: String
) : Callable<Any> {

    override fun call(): Any =
            parent.tokenManager.hasToken(key)
}
