package unnamed

/**
 * Values kept in memory under a Long key (FeedRepository keeps feeds and their reply lists by feed
 * index). Reading with a default leaves the cache unchanged.
 */
class ValueCache<V> {
    private val values = HashMap<Long, V>()

    @Synchronized
    operator fun get(key: Long): V? = values[key]

    @Synchronized
    operator fun get(key: Long, default: V): V = values[key] ?: default

    @Synchronized
    operator fun set(key: Long, value: V) {
        values[key] = value
    }
}
