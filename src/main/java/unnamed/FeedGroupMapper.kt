package unnamed

import com.peltavex.teamup.data.model.FeedGroup
import io.reactivex.functions.Function

class FeedGroupMapper(val owner: FeedHolder) : Function<FeedGroup, Any> {

    @Throws(Exception::class)
    override fun apply(feedGroup: FeedGroup): Any {
        // Fetches the group by its index, then maps the result with the original FeedGroup.
        val targetId = feedGroup.feedGroupIndex
        return owner.feedRepository.getFeedGroup(targetId)
            .map(FeedGroupResultMapper(feedGroup))
    }
}
