package unnamed

/**
 * Provides a stream of keys and a lookup for each key.
 */
interface KeyedValueProvider {
    fun observeKeys(): mj4<String>
    fun lookupByKey(key: String): pi4
}
