package unnamed

import io.reactivex.functions.Function

class DetailMapper(
        val owner: PeopleListLoader
) : Function<ReplyLikedUsersState, PeopleListLoader.ReplyLikedUserDetail> {

    /**
     * Only replyLikedUserDetails reaches the mapper; the rest of the state is dropped.
     */
    override fun apply(targetStateWrapper: ReplyLikedUsersState): PeopleListLoader.ReplyLikedUserDetail {
        return owner.mapper.toDetail(targetStateWrapper.replyLikedUserDetails)
    }
}
