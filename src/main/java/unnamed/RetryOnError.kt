/*
 * Error consumer that, on any failure, clears the owner's stored token preferences through
 * FcmTokenManager.clearTokenPrefs.
 */
package unnamed

import io.reactivex.functions.Consumer

class RetryOnError(private val owner: FcmTokenManager) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        FcmTokenManager.clearTokenPrefs(owner)
    }
}
