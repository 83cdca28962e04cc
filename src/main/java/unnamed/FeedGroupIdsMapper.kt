/*
 * Rx mapping step whose input is a pair of a feed-group list and a bookmark map. It collects team
 * ids from both, combines them into one list and loads the matching feed groups from the
 * repository. TeamNameResolver then maps the loaded result, using both original collections. The
 * element types in the Pair cast are unchecked, so a wrong shape fails only when elements are
 * read.
 */
package unnamed

import io.reactivex.functions.Function

import com.peltavex.teamup.data.model.FeedGroupInfo

class FeedGroupIdsMapper(private val feedGroupSource: FeedGroupSource) : Function<Any?, Any?>
{
    override fun apply(feedGroupInfoListAndTeamMap: Any?): Any?
    {
        val pair = feedGroupInfoListAndTeamMap as Pair<List<FeedGroupInfo>, LinkedHashMap<String, List<FeedGroupInfo>>>
        val feedGroupInfoList = pair.first
        val bookmarkFeedGroups = pair.second
        val groupIndexes = feedGroupInfoList.map { it.teamId }
        val parentGroupIndexes = bookmarkFeedGroups.values.toItemList().map { it.teamId }
        val combinedGroupIndexes = groupIndexes.combineWith(parentGroupIndexes)
        return this.feedGroupSource.repository.loadFeedGroups(combinedGroupIndexes)
                .map(TeamNameResolver(feedGroupInfoList, bookmarkFeedGroups))
    }
}
