package unnamed

/** One page of a feed's likes: the liking users' images, the like count and whether the user likes it (1). */
class FeedLikesResult(
    @JvmField val users: List<UserProfileImage>,
    @JvmField val likeCount: Int,
    @JvmField val likeState: Int
)
