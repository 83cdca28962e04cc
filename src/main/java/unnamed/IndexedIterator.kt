/*
 * Wraps an iterator and pairs each element with a running index that starts at 0.
 */
package unnamed

class IndexedIterator<T>(
    val iterator: Iterator<T>
) : Iterator<IndexedValue<T>> {

    var index = 0

    override fun hasNext(): Boolean {
        return iterator.hasNext()
    }

    override fun next(): IndexedValue<T> {
        val currentIndex = index
        index = currentIndex + 1
        // After Int.MAX_VALUE elements the counter wraps to a negative value, and this is checked
        // before the next element is read.
        if (currentIndex < 0) {
            throwIndexOverflow()
        }
        val value = iterator.next()
        return IndexedValue(currentIndex, value)
    }
}
