/*
 * Defers a token check for path, returning FcmTokenManager.hasToken's result when called.
 */
package unnamed

import java.util.concurrent.Callable

class NamedLoadCallable(
    private val helper: FcmTokenManager,
    private val path: String
) : Callable<Any?> {
    override fun call(): Any? {
        return helper.hasToken(path)
    }
}
