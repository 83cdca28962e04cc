/*
 * Declares an empty generic interface over a key type K and a value type V.
 */
package unnamed

interface KeyValueHolder<K, V>
