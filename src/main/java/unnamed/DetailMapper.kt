package unnamed

class DetailMapper(
        val owner: PeopleListLoader
) : mk4<ReplyLikedUsersState, PeopleListLoader.ReplyLikedUserDetail> {

    /**
     * Only replyLikedUserDetails reaches the mapper; the rest of the state is dropped.
     */
    override fun apply(targetStateWrapper: ReplyLikedUsersState): PeopleListLoader.ReplyLikedUserDetail {
        return owner.mapper.toDetail(targetStateWrapper.replyLikedUserDetails)
    }
}
