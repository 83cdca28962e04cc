package unnamed

class TakeUntilMerger<T, R>(val source: dj4<Any>) : mk4<Any, Any> {
    override fun apply(destroyed: Any): Any {
        val other = destroyed as dj4<Any>
        // source stops once other emits, but other's items are still merged into the result.
        return source.takeUntil(other).mergeWith(other)
    }
}
