/*
 * Immutable width and height pair with value equality.
 */
package unnamed

class Size(val width: Int, val height: Int) {

    override fun equals(other: Any?): Boolean {
        return this === other || other is Size && width == other.width && height == other.height
    }

    override fun hashCode(): Int {
        // Example: a 2 by 3 size hashes to 2*31+3 = 65.
        return width * 31 + height
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
