package unnamed

/** The refreshed token is on the server; nothing else is waiting for it. */
class TokenRefreshCompleteCallback(private val manager: FcmTokenManager) : () -> Unit {
    override fun invoke() {
    }
}
