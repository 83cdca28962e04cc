package unnamed

/**
 * A null or non-Throwable input fails the cast and throws.
 */
object ErrorPrinterM1 : ek4<Any?> {
    override fun b(p1: Any?) {
        (p1 as Throwable).printStackTrace()
    }
}
