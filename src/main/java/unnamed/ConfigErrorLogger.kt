package unnamed

/** Error handler of a main screen stream: it prints the error. */
object ConfigErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
