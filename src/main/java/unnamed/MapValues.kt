/*
 * Gives a read-only view of a map's values. Size and contains go straight to the map, and
 * iteration walks the map's entries and yields each entry's value in entry order.
 */
package unnamed

class MapValues<K, out V>(private val map: ReadOnlyMap<K, V>) : AbstractValues<V>() {
    override val size: Int get() = map.size

    override fun contains(element: @UnsafeVariance V): Boolean = map.containsValue(element)

    override fun iterator(): Iterator<V> {
        return MapValuesIterator((map.entries as HashSet<Map.Entry<K, V>>).iterator())
    }

    private class MapValuesIterator<out V>(private val iterator: Iterator<Map.Entry<*, V>>) : Iterator<V> {
        override fun hasNext() = iterator.hasNext()

        override fun next() = iterator.next().value
    }
}
