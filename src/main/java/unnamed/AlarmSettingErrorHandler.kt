package unnamed

/** A failed alert change of a chat room: the error is printed and the drawer keeps its state. */
object AlarmSettingErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
