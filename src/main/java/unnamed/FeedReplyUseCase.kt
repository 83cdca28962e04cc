package unnamed

import io.reactivex.Completable

/**
 * Refreshes one reply of a cached feed: the reply in full (or its brief form), its writer, then
 * the cached reply list.
 */
class FeedReplyUseCase(
    @JvmField val feedRepository: FeedRepository,
    @JvmField val userRepository: TeamUserRepository,
    departmentRepository: DepartmentRepository
) {
    class Param(
        @JvmField val teamIndex: Long,
        @JvmField val feedIndex: Long,
        @JvmField val replyIndex: Long,
        @JvmField val full: Boolean
    )

    fun execute(param: Param): Completable {
        val reply = if (param.full) feedRepository.getReplyDetail(param.feedIndex, param.replyIndex)
        else feedRepository.getReplyBrief(param.feedIndex, param.replyIndex)
        return reply.flatMap { info ->
            userRepository.getUserInfo(param.teamIndex, info.writerIndex).map(FeedReplyUserMapper(info))
        }.doOnSuccess { item ->
            feedRepository.updateReply(param.feedIndex, item.feedReply, item.userInfo)
        }.ignoreElement()
    }
}
