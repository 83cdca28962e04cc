package unnamed

import io.reactivex.functions.Function

internal class FeedDetailMapper(
    private val source: RepositoryHolder2
) : Function<FeedDetailItem, Any> {

    override fun apply(feedDetail: FeedDetailItem): Any {
        // Replies and their users are passed as two lists in the same order.
        val saveFeed = source.feedRepository.saveFeed(
                feedDetail.feedInfo2,
                feedDetail.feedReplyUsers.map { it.feedReply },
                feedDetail.feedReplyUsers.map { it.user }
        )
        // Once saved, this emits the incoming feedDetail itself.
        return saveFeed.v(ConstantCallable(feedDetail))
    }
}
