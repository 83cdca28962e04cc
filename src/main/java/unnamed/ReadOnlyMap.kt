/*
 * A read-only Map base whose entries are rebuilt on every access by casting the instance to lf4.b
 * and reading its parallel h and i sequences. The keys and values views are built once and then
 * cached. size, isEmpty, containsValue and hashCode all derive from entries, so each call scans
 * every slot.
 */
package unnamed

import java.util.AbstractMap

abstract class ReadOnlyMap<K, V> : Map<K, V> {


    // Pairs each key with its value by index, leaving out absent values
    override val entries: Set<Map.Entry<K, V>>
        get() {
            val map = this as lf4.b
            // Pairs h[k] with i[k]; for example, h = [a, b, c] and i = [1, nf4.b, 3] give {a=1,
            // c=3}.
            val allEntries = map.h.mapIndexed { index, key -> AbstractMap.SimpleEntry(key, map.i[index]) }
            @Suppress("UNCHECKED_CAST")
            return allEntries.filterTo(LinkedHashSet()) { it.value !== nf4.b } as Set<Map.Entry<K, V>>
        }

    override val keys: Set<K>
        get() {
            // Lazy init without locking: two threads racing here may each build a view, and the
            // later write wins.
            if (keySetCache == null) {
                keySetCache = gz4(this)
            }
            return keySetCache!!
        }

    @field:Volatile
    private var keySetCache: Set<K>? = null

    @field:Volatile
    private var valuesCache: Collection<V>? = null

    /**
     * Counts only the entries that survive the filter, so slots whose value is nf4.b are not
     * counted.
     */
    override val size: Int get() = entries.size

    override val values: Collection<V>
        get() {
            if (valuesCache == null) {
                valuesCache = iz4(this)
            }
            return valuesCache!!
        }

    /** Returns `true` if the map is empty (contains no elements), `false` otherwise.  */
    override fun isEmpty(): Boolean = size == 0

    override fun containsValue(value: V): Boolean = this.entries.any { it.value == value }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Map<*, *>) return false
        if (size != other.size) return false
        return other.entries.all { entry ->
            val key = entry.key
            val value = entry.value
            @Suppress("UNCHECKED_CAST")
            val ourValue = get(key as K)
            // When the value is null, containsKey is also required, so that a key missing here
            // does not match a null value in other.
            value == ourValue && (ourValue != null || containsKey(key))
        }
    }

    override fun hashCode(): Int = entries.hashCode()

    override fun toString(): String = entries.joinToString(", ", "{", "}") { (key, value) ->
        val keyString = if (key === this) "(this Map)" else key.toString()
        val valueString = if (value === this) "(this Map)" else value.toString()
        "$keyString=$valueString"
    }
}
