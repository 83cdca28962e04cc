/*
 * Compares two values key by key, using each extractor in array order; the first pair of unequal
 * keys decides, and if every key is equal the result is 0.
 */
package unnamed

class CompositeComparator<T>( val comparators: Array<Function1<T, Comparable<*>?>>) : Comparator<T>
{
    override fun compare(a: T, b: T): Int
    {
        comparators.forEach {
            val result = compareValues(it(a), it(b))
            if (result != 0) {
                return result
            }
        }
        return 0
    }
}
