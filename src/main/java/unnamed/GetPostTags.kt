package unnamed

import com.peltavex.teamup.data.model.TagUserInfo
import io.reactivex.Single

/**
 * One page of the tag candidates for a post being written: posts whose number starts with the
 * typed digits ("#"), or users whose name matches the typed text ("@"). postId is the team the
 * post belongs to.
 */
class GetPostTags(
    private val restApi: TeamUpApiClient,
    private val userRepository: TeamUserRepository,
    private val tagUserLoader: TagUserLoader
) {

    sealed class Param {
        class FeedParam(val postId: Long, val limit: Int, val offset: Int, val queryId: Long) : Param()
        class UserParam(val postId: Long, val limit: Int, val offset: Int, val userName: String) : Param()
    }

    sealed class Result {
        class FeedTags(val tags: List<ListItem>?) : Result()
        class UserTags(val tags: List<TagUserInfo>?) : Result()
    }

    fun execute(param: Param): Single<Result> = when (param) {
        is Param.FeedParam -> restApi.edgeApi.getTagFeeds(param.postId, param.limit, param.offset, param.queryId)
            .flatMap { result ->
                userRepository.getSimpleUserInfoMap(param.postId, result.feeds.map { it.userIndex }).map { users ->
                    Result.FeedTags(result.feeds.map {
                        ListItem(ListItem.Feed(it.feedIndex, it.feedIndex, it.content), users[it.userIndex]?.name ?: "", it.feedGroupName)
                    })
                }
            }
        is Param.UserParam -> tagUserLoader
            .loadTagUsers(TagUserLoader.TagUserQuery(param.postId, param.postId, param.limit, param.offset, param.userName))
            .map { Result.UserTags(it) }
    }
}
