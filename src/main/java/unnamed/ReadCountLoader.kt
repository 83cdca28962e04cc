package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

/**
 * The feed header's unread count: the members of the feed's group who have not read the feed,
 * its writer left out.
 */
class ReadCountLoader(@JvmField val feedRepository: FeedRepository) {

    class ReadCountQuery(
        @JvmField val teamIndex: Long,
        @JvmField val feedIndex: Long,
        @JvmField val feedGroupIndex: Long,
        @JvmField val writerIndex: Long
    )

    fun loadUnreadCount(query: ReadCountQuery): Single<Int> =
        Singles.zip(
            feedRepository.getFeedGroupUserIds(query.feedGroupIndex, 0L),
            feedRepository.loadFeed(query.feedIndex).map { feed: FeedInfo -> feed.reads.orEmpty().map { it.userId } }
        ).map { (members, readers) -> members.count { it != query.writerIndex && it !in readers } }
}
