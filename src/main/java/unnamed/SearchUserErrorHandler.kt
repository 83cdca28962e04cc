package unnamed

/**
 * The error callback for user tag searches; it only logs the throwable at debug level.
 */
object SearchUserErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.debug("searchUser: $e")
    }
}
