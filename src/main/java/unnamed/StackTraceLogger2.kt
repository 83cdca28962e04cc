package unnamed

object StackTraceLogger2 : ek4<Throwable> {
    /**
     * Prints to standard error; the throwable is not rethrown.
     */
    override fun b(t: Throwable) {
        t.printStackTrace()
    }
}
