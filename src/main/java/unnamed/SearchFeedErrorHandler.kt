package unnamed

/**
 * The error callback for feed tag searches; it only logs the throwable at debug level.
 */
object SearchFeedErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.debug("searchFeed: $e")
    }
}
