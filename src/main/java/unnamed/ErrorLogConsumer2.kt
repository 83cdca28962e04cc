package unnamed

object ErrorLogConsumer2 : ek4<Any> {

    override fun b(t: Any) {
        // The input must be a Throwable; it is printed only, never rethrown.
        val throwable = t as Throwable
        throwable.printStackTrace()
    }
}
