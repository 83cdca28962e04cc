package unnamed

/** Error handler of a main screen stream: it prints the error. */
object TeamCountErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
