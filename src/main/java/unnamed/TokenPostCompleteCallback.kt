package unnamed

/** Once the token is posted, the caller hears of success. */
class TokenPostCompleteCallback(private val manager: FcmTokenManager, private val callback: (TokenResult) -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke(TokenResult.Success)
    }
}
