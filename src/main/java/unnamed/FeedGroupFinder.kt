/*
 * Finds the FeedGroupInfo with the matching feedGroupId in the pair's second element. If none
 * matches, the !! throws; if an element has another type, the cast throws.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import java.util.concurrent.Callable

internal class FeedGroupFinder(feedGroupId: Long, groups: Pair<*, *>) : Callable<FeedGroupInfo> {
    private val feedGroupId: Long
    private val groups: Pair<*, *>

    init {
        this.feedGroupId = feedGroupId
        this.groups = groups
    }

    override fun call(): FeedGroupInfo {
        return (groups.second as Iterable<*>)
                .firstOrNull { (it as FeedGroupInfo).feedGroupId == feedGroupId }!! as FeedGroupInfo
    }


}
