package unnamed

/** How a push token registration ended. */
sealed class TokenResult {
    object Success : TokenResult()
    class Failure(val error: Throwable) : TokenResult()
}
