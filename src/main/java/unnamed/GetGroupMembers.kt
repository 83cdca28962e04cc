package unnamed

import io.reactivex.Single

/** The members of a feed group, with the names and pictures the team's user data holds. */
class GetGroupMembers(private val api: TeamUpApiClient, private val userRepository: TeamUserRepository) {

    class Param(val teamIndex: Long, val feedGroupIndex: Long)

    fun execute(param: Param): Single<List<GroupMember>> =
        api.edgeApi.getFeedGroupUsers(param.feedGroupIndex).flatMap { wrapper ->
            val ids = wrapper.users.orEmpty().map { it.userId }
            userRepository.getSimpleUserInfoMap(param.teamIndex, ids).map { users ->
                // The user summary carries the position as a code only, so no position text is shown.
                ids.mapNotNull { users[it] }.map { GroupMember(it.id, it.name, it.department, it.profileImage, "") }
            }
        }
}
