/*
 * Equality and hashing use only key; name is ignored.
 */
package unnamed

class KeyedLabel(val key: Long, val name: String) {

    override fun equals(other: Any?): Boolean =
        other is KeyedLabel && (key == other.key)

    override fun hashCode(): Int = key.hashCode()
}
