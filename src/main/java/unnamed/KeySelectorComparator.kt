/*
 * Orders items by a selected key; null keys sort before non-null keys.
 */
package unnamed

class KeySelectorComparator<T>(private val selector: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues(this.selector(o1), this.selector(o2))
}
