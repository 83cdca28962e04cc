/*
 * RxJava mapper that saves a feed detail through the feed repository, then turns that save into a
 * Single built with ReturnValueCallable(feedDetail).
 */
package unnamed

import io.reactivex.functions.Function

internal class FeedDetailMapper(
    private val source: FeedDetailRepositories
) : Function<FeedDetail, Any> {

    override fun apply(feedDetail: FeedDetail): Any {
        // Both lists are mapped from the same feedReplyUsers, so index i in each refers to the
        // same entry.
        val saveFeed = source.feedRepository.saveFeed(
                feedDetail.feedInfo,
                feedDetail.feedReplyUsers.map { it.feedReply },
                feedDetail.feedReplyUsers.map { it.userInfo }
        )
        return saveFeed.toSingle(ReturnValueCallable(feedDetail))
    }
}
