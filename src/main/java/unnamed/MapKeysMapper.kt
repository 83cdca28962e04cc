/*
 * Ignores its input list and returns the keys of cache.cache[key] as a list, or an empty list when
 * that entry is missing.
 */
package unnamed

import io.reactivex.functions.Function

class MapKeysMapper(
        private val cache: CountCache,
        private val key: Long
) : Function<List<*>, Any?> {
    override fun apply(o: List<*>) =
            cache.cache[key]?.keys?.toList() ?: emptyList<Any>()
}
