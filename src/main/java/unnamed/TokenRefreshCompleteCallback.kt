package unnamed

/** Once the refreshed token is on the server, the caller hears of success. */
class TokenRefreshCompleteCallback(private val manager: FcmTokenManager, private val callback: (TokenResult) -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke(TokenResult.Success)
    }
}
