package unnamed

/** Error handler of the invite flow's team request: it prints the error. */
object InviteErrorLogger : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        (error as? Throwable)?.printStackTrace()
    }
}
