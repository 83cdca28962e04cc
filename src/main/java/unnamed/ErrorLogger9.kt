package unnamed

object ErrorLogger9 : ek4<Any?> {
    /**
     * A non-Throwable argument makes the cast throw instead of printing a trace.
     */
    override fun b(t: Any?) {
        (t as Throwable).printStackTrace()
    }
}
