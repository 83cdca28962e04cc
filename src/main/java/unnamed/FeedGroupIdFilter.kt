/*
 * Predicate that keeps only the public feed groups whose feedGroup value equals the given groupId.
 */
package unnamed

import com.peltavex.teamup.data.model.PublicFeedGroupInfo

class FeedGroupIdFilter(val groupId: Long) :
    Function1<PublicFeedGroupInfo, Boolean> {
    override fun invoke(feedGroup: PublicFeedGroupInfo) =
        feedGroup.feedGroup == groupId
}
