package unnamed

/** A storage permission request that failed: the error is printed and nothing is opened. */
object StoragePermissionErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
