package unnamed

/**
 * Error consumer. The cast throws ClassCastException if a value that is not a Throwable arrives.
 */
internal object PrintStackTraceConsumer3 : ek4<Any> {
    override fun b(o: Any) {
        (o as Throwable).printStackTrace()
    }
}
