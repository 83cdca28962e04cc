package unnamed

import com.peltavex.teamup.data.model.FeedGroup

class FeedGroupMapper(val owner: FeedHolder) : mk4<FeedGroup, Any> {

    @Throws(Exception::class)
    override fun apply(feedGroup: FeedGroup): Any {
        // Fetches the group by its index, then maps the result with the original FeedGroup.
        val targetId = feedGroup.feedGroupIndex
        return owner.feedRepository.getFeedGroup(targetId)
            .s(FeedGroupResultMapper(feedGroup))
    }
}
