/*
 * For each received feed group, loads its thumbnail from the owner's database by team id and feed
 * group id, updating the list in place.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import io.reactivex.functions.Consumer

class FeedGroupsConsumer<T>(val owner: FeedGroupRepository2) : Consumer<Any> {
    override fun accept(t: Any) {
        t as List<FeedGroupInfo>
        for (feedGroup in t) {
            feedGroup.thumbnail = owner.db.loadThumbnail(feedGroup.teamId, feedGroup.feedGroupId)
        }
    }
}
