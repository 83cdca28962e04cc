/*
 * Closed Int range from start to end with step 1; when start is greater than end, the range is
 * empty.
 */
package unnamed

class IntRangeInclusive(start: Int, end: Int) : IntProgressionBase(start, end, 1) {

    operator fun contains(value: Int): Boolean {
        return start <= value && value <= end
    }

    fun getFirst(): Int {
        return start
    }

    fun getLast(): Int {
        return end
    }

    override fun equals(other: Any?): Boolean {
        if (other is IntRangeInclusive) {
            // All empty ranges are equal whatever their bounds, so 1..0 equals 5..3. hashCode
            // returns -1 for every empty range so that it agrees with equals.
            return if (isEmpty() && other.isEmpty()) true else start == other.start && end == other.end
        }
        return false
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else start * 31 + end
    }

    override fun isEmpty(): Boolean {
        return start > end
    }

    override fun toString(): String {
        return start.toString() + ".." + end
    }

    companion object {
        val NULL: IntRangeInclusive? = null
        /**
         * 1..0 is empty because start is greater than end.
         */
        val EMPTY: IntRangeInclusive = IntRangeInclusive(1, 0)
    }
}
