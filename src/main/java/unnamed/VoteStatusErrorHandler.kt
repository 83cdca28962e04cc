package unnamed

/**
 * A vote status that can't be stored is only logged; the list keeps what it shows.
 */
object VoteStatusErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = e.printStackTrace()
}
