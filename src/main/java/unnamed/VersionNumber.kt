/*
 * A base for version numbers built from ints. The first three become major, minor and patch, each
 * -1 when missing, and the rest become extra. Equality needs the same concrete class and equal
 * parts. The text form joins the leading parts with dots.
 */
package unnamed

abstract class VersionNumber(vararg numbers: Int) {
    val numbers: IntArray

    val major: Int

    val minor: Int

    val patch: Int

    val extra: List<Int>

    init {
        this.numbers = numbers
        // Missing parts become -1, e.g. (2) gives major 2, minor -1 and patch -1.
        major = numbers.getOrElse(0) { -1 }
        minor = numbers.getOrElse(1) { -1 }
        patch = numbers.getOrElse(2) { -1 }
        extra = if (numbers.size > 3)
            numbers.asList().subList(3, numbers.size).toList()
        else emptyList()
    }

    override fun equals(other: Any?): Boolean {
        if (null == other || javaClass != other.javaClass) {
            return false
        }
        val otherVersion = other as VersionNumber
        return major == otherVersion.major && minor == otherVersion.minor && patch == otherVersion.patch && extra == otherVersion.extra
    }

    // Each step adds 31 times the running value plus the next part to the running value.
    override fun hashCode(): Int {
        // For 1.2.3 with no extra (an empty list hashes to 1): start at 1, then 1+33=34, then
        // 34+1057=1091, then 1091+33822=34913.
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extra.hashCode()
        return result
    }

    override fun toString(): String {
        // Parts are shown up to the first missing (-1) one.
        val showNumbers = numbers.takeWhile { it != -1 }
        // For example, 1, 2, -1, 4 shows as "1.2", and an empty list or a leading -1 shows as
        // "unknown".
        return if (showNumbers.isEmpty()) "unknown" else showNumbers.joinToString(".")
    }
}
