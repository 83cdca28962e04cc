package unnamed

import com.peltavex.teamup.data.model.TagUserInfo
import io.reactivex.Single

class TagUserLoader(
    val feedRepository: FeedRepository,
    val userRepository: TeamUserRepository
) {
    /**
     * Two requests run in sequence: one page of tag users, then user details for their ids.
     * TagUserDetailFiller merges the two results.
     */
    fun loadTagUsers(parameter: TagUserQuery): Single<List<TagUserInfo>> {
        return feedRepository.api.api.getTagUsers(
            parameter.feedGroupId,
            parameter.count,
            parameter.start,
            parameter.keyword
        ).map(TagUsersResponseMapper).flatMap { tagUsers: List<TagUserInfo> ->
            userRepository.getSimpleUserInfoList(
                parameter.userId,
                tagUsers.map { tagUserInfo -> tagUserInfo.userId }).map(
                TagUserDetailFiller(tagUsers)
            )
        }
    }

    /**
     * start and count select the page; keyword may be null.
     */
    class TagUserQuery(
        val userId: Long,
        val feedGroupId: Long,
        val count: Int,
        val start: Int,
        val keyword: String?
    )
}
