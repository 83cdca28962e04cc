package unnamed

class StackTraceLogger3<T> : ek4<T> {
    /**
     * Casts to Throwable, so any other argument throws ClassCastException.
     */
    override fun b(o: T) {
        (o as Throwable).printStackTrace()
    }

    companion object {
        @JvmField
        val b = StackTraceLogger3<Throwable>()
    }
}
