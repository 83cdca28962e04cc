package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Builds a feed's detail: loads the writer, the likers and the reply writers of the feed's team in
 * one lookup, then maps them with FeedInfoMapper.
 */
class FeedDetailUsersMapper(private val source: FeedDetailRepositories) : Function<FeedInfo, Single<FeedDetail>> {
    override fun apply(feedInfo: FeedInfo): Single<FeedDetail> {
        val userIds = LinkedHashSet<Long>()
        userIds.add(feedInfo.userId)
        feedInfo.likes.forEach { userIds.add(it.userId) }
        feedInfo.replies.forEach { userIds.add(it.writerIndex) }
        return source.userRepository.getSimpleUserInfoMap(feedInfo.teamId, userIds.toList())
            .map(FeedInfoMapper(feedInfo))
    }
}
