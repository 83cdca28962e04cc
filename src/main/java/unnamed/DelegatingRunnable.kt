/*
 * Wraps an FcmTokenManager as an RxJava Action that forwards run to runAction.
 */
package unnamed

import io.reactivex.functions.Action

class DelegatingRunnable(private val owner: FcmTokenManager) : Action {
    override fun run() {
        FcmTokenManager.runAction(owner)
    }
}
