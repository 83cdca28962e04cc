package unnamed

/** A failed colleague search is only logged; the list keeps what it shows. */
object SearchErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
