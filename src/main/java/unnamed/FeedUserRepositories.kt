package unnamed

import io.reactivex.Single

class FeedUserRepositories(
    val feedRepository: FeedRepository,
    val userRepository: TeamUserRepository,
    val myProfileRepository: ProfileRepository
) {

    /**
     * Plain class, so two IdPair instances compare by identity, not by ids.
     */
    class IdPair(val firstId: Long, val secondId: Long)

    /**
     * The members of the feed group firstId in the team secondId, each marked as the signed-in user
     * or as an admin of the group (member type 2).
     */
    fun loadFeedGroupMembers(params: IdPair): Single<List<MemberRoleInfo>> =
        feedRepository.api.edgeApi.getFeedGroupUsers(params.firstId)
            .map(FeedGroupUserInfoExtractor.INSTANCE)
            .flatMap { members ->
                val admins = members.filter { it.memberType == 2 }.map { it.userId }.toSet()
                UserIndexMapper(this, params).apply(members.map { it.userId }).map { users ->
                    val myIndex = myProfileRepository.getMyIndexNow()
                    users.map {
                        MemberRoleInfo(params.secondId, it.userIndex, it.profileImage, it.positionName, it.name,
                            it.departmentName, it.userIndex == myIndex, it.userIndex in admins)
                    }
                }
            }
}
