/*
 * Holds feed and team user repositories; FeedPageParams does not store size or lastId.
 */
package unnamed

class ReplyLikedUsersRepositories(val feedRepository: FeedRepository, internal val userRepository: TeamUserRepository) {
    class FeedPageParams(val feedIndex: Long, val replyIndex: Long, val teamIndex: Long, size: Int, lastId: Long? = null)
}
