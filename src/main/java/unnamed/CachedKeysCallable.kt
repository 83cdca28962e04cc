/*
 * Lists one team's cached keys, or null if the team has none.
 */
package unnamed

import java.util.concurrent.Callable

class CachedKeysCallable (val cache: CountCache, val teamId: Long) : Callable<List<String>?> {
    override fun call(): List<String>? {
        return cache.cache.get(teamId)?.keys?.toList()
    }
}
