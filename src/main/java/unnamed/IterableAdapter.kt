/*
 * Exposes a CustomIterable as a Kotlin Iterable by delegating iterator(), so for loops and
 * collection extensions work on it.
 */
package unnamed

class IterableAdapter<T>(private val source: CustomIterable<T>) : Iterable<T> {

    override fun iterator(): Iterator<T> = source.iterator()
}
