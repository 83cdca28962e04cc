package unnamed

/**
 * 에러 출력
 */
object ErrorPrinter3: ek4<Any> {
    /**
     * An argument that is not a Throwable throws ClassCastException instead of printing.
     */
    override fun b(throwable: Any) = (throwable as Throwable).printStackTrace()
}
