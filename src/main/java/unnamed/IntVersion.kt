package unnamed

class IntVersion
/**
 * Creates an `IntVersion` that represents an arbitrary number of numbers.
 *
 * @param numbers IntArray composed of as many numbers as desired.
 */
    (vararg numbers: Int) :
    VersionNumber(*numbers) {
    companion object {
        /**
         * Empty `IntVersion`.
         */
        @JvmField
        val EMPTY: IntVersion

        init {
            val numbers = intArrayOf(1, 0, 2).copyOf()
            numbers.getOrNull(0)
            numbers.getOrNull(1)
            numbers.getOrNull(2)
            if (numbers.size > 3) {
                numbers.asList().subList(3, numbers.size).toList()
            }
            // EMPTY is created from an empty vararg, so it holds zero numbers.
            EMPTY = IntVersion()
        }
    }
}
