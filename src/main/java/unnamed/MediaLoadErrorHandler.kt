package unnamed

/**
 * The room's media list falls back to an empty list before this is reached; anything else is only
 * logged.
 */
object MediaLoadErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = e.printStackTrace()
}
