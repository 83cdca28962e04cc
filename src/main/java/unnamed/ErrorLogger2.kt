package unnamed

internal object ErrorLogger2 : ek4<Any> {
    /**
     * The argument is cast to Throwable; anything else throws ClassCastException.
     */
    override fun b(error: Any) = (error as Throwable).printStackTrace()
}
