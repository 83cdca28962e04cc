/*
 * Fills extraText on every feed group, both plain and bookmarked, with the name found for its
 * teamId, then emits both collections as a Pair.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import io.reactivex.functions.Function

class TeamNameResolver(
    private val feedGroups: List<FeedGroupInfo>,
    private val bookmarkFeedGroups: LinkedHashMap<String, List<FeedGroupInfo>>
) : Function<Any, Any> {
    override fun apply(groupNames: Any): Any {
        (groupNames as Map<Any?, String>).let { names ->
            feedGroups.forEach {
                // A teamId missing from the map gives an empty string, so any earlier text is
                // always overwritten.
                it.extraText = names[it.teamId] ?: ""
            }
            bookmarkFeedGroups.values.forEach {
                it.forEach { group ->
                    group.extraText = names[group.teamId] ?: ""
                }
            }
        }
        
        return Pair(feedGroups, bookmarkFeedGroups)
    }
}
