/*
 * Orders strings by the first pattern match parsed as an Int.
 */
package unnamed

class NumericStringComparator(val pattern: Regex) : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val firstInt = pattern.find(o1)?.value?.toInt()
        val secondInt = pattern.find(o2)?.value?.toInt()
        // A string with no match gives null, which sorts first.
        return compareValues(firstInt, secondInt)
    }
}
