/*
 * For each feed group, loads its info from the owner's feed repository by group id. It then maps
 * the result with FeedGroupResultMapper, which is also given the original group.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroup
import io.reactivex.functions.Function
import com.peltavex.teamup.data.model.FeedGroupInfo
import io.reactivex.Single

class FeedGroupMapper(val owner: FeedHolder) : Function<FeedGroup, Single<FeedGroupInfo>> {

    @Throws(Exception::class)
    override fun apply(feedGroup: FeedGroup): Single<FeedGroupInfo> {
        val targetId = feedGroup.feedGroupId
        return owner.feedRepository.getFeedGroup(targetId)
            .map(FeedGroupResultMapper(feedGroup))
    }
}
