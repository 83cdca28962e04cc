/*
 * Pairs a fixed team-name map with each incoming map of Long to nullable Int, passing both on
 * unchanged.
 */
package unnamed

import io.reactivex.functions.Function

class TeamNameCombiner(private val teamNames: LinkedHashMap<Long, String>) :
        Function<Map<Long, Int?>, Pair<LinkedHashMap<Long, String>, Map<Long, Int?>>> {

    override fun apply(t: Map<Long, Int?>): Pair<LinkedHashMap<Long, String>, Map<Long, Int?>> {
        return Pair(teamNames, t)
    }
}
