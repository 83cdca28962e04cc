package unnamed

class CallbackConsumer<T>(val callback: (T) -> Unit) : qk<T> {
    override fun d(t: T) {
        // Null values are skipped, so the callback only ever sees non-null values.
        t?.let(callback)
    }
}
