/*
 * Iterable type that also offers limit, which returns another iterable for a given count.
 */
package unnamed

public interface IndexedStream<out T> : CustomIterable<T> {
    fun limit(count: Int): CustomIterable<T>
}
