/*
 * Iterates an array in order through a public index; reading past the end puts the index back and
 * throws NoSuchElementException.
 */
package unnamed

class ArrayIterator<T>(val array: Array<out T>) : Iterator<T> {
    var index = 0
    override operator fun hasNext(): Boolean {
        return index < array.size
    }

    override operator fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
