/*
 * Checks whether an error code lies between 2201 and 2215 inclusive.
 */
package unnamed

object ErrorCodes {

    @JvmField
    val range: IntRange = IntRange(2201, 2215)

    fun isInRange(code: Int): Boolean = code in range
}
