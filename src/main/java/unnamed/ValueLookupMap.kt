/*
 * A Map that also declares a getValue method returning V for a key.
 */
package unnamed

interface ValueLookupMap<K, V> : Map<K, V> {
    fun getValue(key: K): V
}
