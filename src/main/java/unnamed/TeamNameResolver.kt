package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo

class TeamNameResolver(
    private val feedGroups: List<FeedGroupInfo>,
    private val bookmarkFeedGroups: LinkedHashMap<String, List<FeedGroupInfo>>
) : mk4<Any, Any> {
    override fun apply(groupNames: Any): Any {
        (groupNames as Map<Any?, String>).let { names ->
            feedGroups.forEach {
                // A group missing from the map gets an empty string, replacing any earlier text.
                it.extraText = names[it.teamId] ?: ""
            }
            // Bookmarked groups get the same lookup, and all objects are updated in place.
            bookmarkFeedGroups.values.forEach {
                it.forEach { group ->
                    group.extraText = names[group.teamId] ?: ""
                }
            }
        }
        
        return uy4(feedGroups, bookmarkFeedGroups)
    }
}
