/*
 * Exposes one Iterator as a Sequence; every iterator() call returns that same iterator, so it can
 * only be traversed once.
 */
package unnamed

class IteratorIterable<T>(private val iterator: Iterator<T>) : Sequence<T> {

    override fun iterator(): Iterator<T> {
        return iterator
    }

}
