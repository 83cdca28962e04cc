/*
 * Index arithmetic maps each position onto delegate; size and clear pass straight through.
 */
package unnamed

import java.util.AbstractList

/**
 * Reversed view of [delegate]; changes are written through to it.
 */
internal class ReversedList<E>(
        val delegate: MutableList<E>
) : AbstractList<E>() {
    override val size: Int
        get() = delegate.size

    override fun add(index: Int, element: E) {
        // Insertion allows an index equal to size; with size 3, index 0 inserts at delegate
        // position 3 and index 3 at position 0.
        if (index !in 0..size)
            throw IndexOutOfBoundsException("Position index $index must be in range [${0..size}].")
        delegate.add(size - index, element)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun get(index: Int): E =
            delegate[reverseElementIndex(index)]

    override fun removeAt(index: Int): E =
            delegate.removeAt(reverseElementIndex(index))

    override fun set(index: Int, element: E): E =
            delegate.set(reverseElementIndex(index), element)
}
