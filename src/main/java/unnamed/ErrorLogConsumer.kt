package unnamed

object ErrorLogConsumer : ek4<Throwable> {

    /**
     * Prints the stack trace only; the error goes no further.
     */
    override fun b(t: Throwable) = t.printStackTrace()
}
