package unnamed

/**
 * Runnable that forwards run to FcmTokenManager.runAction for its owner.
 */
class DelegatingRunnable(private val owner: FcmTokenManager) : zj4 {
    override fun run() {
        FcmTokenManager.runAction(owner)
    }
}
