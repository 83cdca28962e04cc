package unnamed

object StackTracePrinter5 : ek4<Any> {

    /**
     * Throws ClassCastException if given anything other than a Throwable.
     */
    override fun b(it: Any) = (it as Throwable).printStackTrace()
}
