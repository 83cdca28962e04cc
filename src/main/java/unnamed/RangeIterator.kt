/*
 * Yields first, first+step, and so on, stopping exactly at last.
 */
package unnamed

import java.util.NoSuchElementException

class RangeIterator(first: Int, private val last: Int, private val step: Int) : IntIterator() {
    /**
     * The iterator is empty when step points away from last; for example, first 5, last 1, step 1.
     */
    private var hasNextFlag = if (step > 0) first <= last else first >= last
    private var next = if (hasNextFlag) first else last

    override fun hasNext(): Boolean = hasNextFlag

    override fun nextInt(): Int {
        val value = next
        // Iteration ends only on an exact match, so last must be reachable from first in whole
        // steps.
        if (value == last) {
            if (!hasNextFlag) throw NoSuchElementException()
            hasNextFlag = false
        }
        else {
            next += step
        }
        return value
    }
}
