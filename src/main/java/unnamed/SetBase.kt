/*
 * Gives sets value equality: same size and containing all of the other's elements; hash sums
 * element hashes.
 */
package unnamed

internal abstract class SetBase<out E> : AbstractValues<E>(), Set<E> {
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is Set<*>) return false
		return size == other.size && containsAll(other)
	}

	override fun hashCode(): Int = this.fold(0) { hc, e -> hc + (e?.hashCode() ?: 0) }
}
