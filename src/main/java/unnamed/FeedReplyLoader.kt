/*
 * Loads one reply by feed and reply id, then loads its writer's user info and combines both into a
 * FeedReplyItem through FeedReplyUserMapper. The user lookup waits for the reply because it needs
 * the reply's writerIndex.
 */
package unnamed

import io.reactivex.Single


class FeedReplyLoader(
    @JvmField val feedRepository: FeedRepository,
    @JvmField val userRepository: TeamUserRepository,
    departmentRepository: DepartmentRepository,
) {
    fun loadFeedReply(parameter: ReplyQuery): Single<FeedReplyItem> {
        // On success, the combined reply and user info are written back with updateReply; an error
        // in either load skips that step.
        return feedRepository.getReplyDetail(parameter.feedId, parameter.replyId)
            .flatMap { reply ->
                userRepository.getUserInfo(parameter.userId, reply.writerIndex)
                    .map(FeedReplyUserMapper(reply))
            }.doOnSuccess { item ->
                feedRepository.updateReply(parameter.feedId, item.feedReply, item.userInfo)
            }
    }

    /**
     * Field order is userId, feedId, replyId, which differs from Param's order.
     */
    class ReplyQuery(
        @JvmField val userId: Long,
        @JvmField val feedId: Long,
        @JvmField val replyId: Long
    )

    /** The reply of feedIndex in team teamIndex, with its writer. */
    class Param(
        @JvmField val feedIndex: Long,
        @JvmField val teamIndex: Long,
        @JvmField val replyIndex: Long
    )

    /**
     * teamIndex fills the userId slot, so getUserInfo receives the team index as its first
     * argument.
     */
    fun execute(param: Param): Single<FeedReplyItem> =
        loadFeedReply(ReplyQuery(param.teamIndex, param.feedIndex, param.replyIndex))
}
