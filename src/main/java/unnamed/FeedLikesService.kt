/*
 * Fetches who liked a feed item and builds a FeedLikesResult. fetchFeedLikes requests a page of
 * likes from the feed API. It then loads SimpleUserInfo for those likers through the team user
 * repository, and LikesUserInfoMapper pairs that info with the Likes. FeedItemMapper then reduces
 * the pair to profile images plus the like count and liked flag.
 */
package unnamed

import com.peltavex.teamup.data.model.Likes
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class FeedLikesService
constructor(val feedRepository: FeedRepository, val userRepository: TeamUserRepository) {
  fun fetchFeedLikes(feedLikesRequest: FeedLikesRequest): Single<FeedLikesResult> {
    // A null start selects the API overload that takes no start argument.
    val likesObservable = if (feedLikesRequest.start != null) feedRepository.api.service.getFeedLikes(feedLikesRequest.feedIndex, feedLikesRequest.count, feedLikesRequest.start) else feedRepository.api.service.getFeedLikes(feedLikesRequest.feedIndex, feedLikesRequest.count)
    return likesObservable.flatMap(Function { likes: Likes ->
      val result = likes.users.map { it.userId }
      userRepository.getSimpleUserInfoList(feedLikesRequest.userId, result).map(LikesUserInfoMapper<List<SimpleUserInfo>, Pair<Iterable<SimpleUserInfo>, Likes>>(likes))
    }).map(FeedItemMapper.instance)
  }

  class FeedLikesRequest(
      val userId: Long,
      val feedIndex: Long,
      val count: Int,
      val start: Long?
  )

  companion object {
    class FeedItemMapper : Function<Pair<Iterable<SimpleUserInfo>, Likes>, FeedLikesResult> {
      override fun apply(items: Pair<Iterable<SimpleUserInfo>, Likes>): FeedLikesResult {
        val userProfileImages = items.first
        val likes = items.second
        // Each SimpleUserInfo becomes a UserProfileImage of its id and profileImage, in the order
        // the repository returned them.
        return FeedLikesResult(userProfileImages.map({ info -> UserProfileImage(info.id, info.profileImage) }), likes.count, likes.liked)
      }

      companion object {
        val instance = FeedItemMapper()
      }
    }
  }
}
