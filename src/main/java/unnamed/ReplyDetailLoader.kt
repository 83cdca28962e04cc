package unnamed

import io.reactivex.Single

/**
 * departmentRepository is a plain constructor parameter, not a stored property.
 */
class ReplyDetailLoader(
        private val feedRepository: FeedRepository,
        private val userRepository: TeamUserRepository,
        departmentRepository: DepartmentRepository
) {

    class Params(val feedSeq: Long, val teamSeq: Long, val userSeq: Long)

    /** A reply just posted to feedIndex in team teamIndex. */
    class Param(@JvmField val teamIndex: Long, @JvmField val feedIndex: Long, @JvmField val replyIndex: Long)

    /** Loads the posted reply and its writer and adds them to the feed's cached replies. */
    fun execute(param: Param): Single<FeedReplyItem> =
        feedRepository.getReplyDetail(param.feedIndex, param.replyIndex)
            .flatMap { reply ->
                userRepository.getUserInfo(param.teamIndex, reply.writerIndex).map(FeedReplyUserMapper(reply))
            }.doOnSuccess { item ->
                feedRepository.addReply(param.feedIndex, item.feedReply, item.userInfo)
            }
}
