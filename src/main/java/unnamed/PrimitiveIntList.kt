/*
 * Read-only List<Int> over an IntArray that it keeps by reference, passing every query to the
 * array. An out-of-range get throws from the array access, and RandomAccess marks indexed reads as
 * fast.
 */
package unnamed

import java.util.RandomAccess

internal class PrimitiveIntList(
    private val values: IntArray
) : AbstractListBase<Int>(), RandomAccess {
    override val size: Int
        get() = values.size

    override fun contains(element: Int): Boolean {
        return values.contains(element)
    }

    override fun get(index: Int): Int = values[index]

    override fun indexOf(element: Int): Int {
        return values.indexOf(element)
    }

    override fun isEmpty(): Boolean {
        return values.isEmpty()
    }

    override fun lastIndexOf(element: Int): Int {
        return values.lastIndexOf(element)
    }
}
