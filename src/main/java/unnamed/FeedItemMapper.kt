package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.Single

/** Joins each feed with its writer's profile image, name and department for the feed lists. */
class FeedItemMapper(private val userRepository: TeamUserRepository) {

    fun map(request: FeedItemMapRequest): Single<List<FeedWriterInfo>> =
        userRepository.getSimpleUserInfoMap(request.teamId, request.feeds.map { it.userId }.distinct())
            .map { users ->
                request.feeds.map { feed ->
                    val writer = users[feed.userId]
                    FeedWriterInfo(feed, writer?.profileImage ?: "", writer?.name ?: "", writer?.department ?: "")
                }
            }

    class FeedItemMapRequest(val teamId: Long, val feeds: List<FeedInfo>)
}
