package unnamed

/** Error handlers of the main screen's team name and team index streams: they print the error. */
object StackTracePrinters {
    @JvmField
    val teamNameError: (Throwable) -> Unit = { it.printStackTrace() }

    @JvmField
    val teamIndexError: (Throwable) -> Unit = { it.printStackTrace() }
}
