package unnamed

/** A department's users could not be asked for; only logged. */
object DepartmentUserErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
