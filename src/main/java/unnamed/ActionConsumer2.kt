package unnamed

class ActionConsumer2<T>(private val callback: (T) -> Unit) : Consumer2<T> {
    /**
     * A null result is dropped, and the callback runs only for non-null values.
     */
    override fun d(result: T?) = result?.let(callback) ?: Unit
}
