package unnamed

import io.reactivex.Single

/**
 * One page of the posts a "#" tag can point at: those whose number starts with the typed digits
 * (feedIndex), in the team or group given by teamIndex. It reads through [GetPostTags].
 */
class GetTagFeeds(private val getPostTags: GetPostTags) {

    class Param(val teamIndex: Long, val limit: Int, val offset: Int, val feedIndex: Long)

    fun getTagFeeds(param: Param): Single<List<ListItem>> =
        getPostTags.execute(GetPostTags.Param.FeedParam(param.teamIndex, param.limit, param.offset, param.feedIndex))
            .map { (it as GetPostTags.Result.FeedTags).tags ?: emptyList() }

    fun execute(param: Param): Single<List<ListItem>> = getTagFeeds(param)
}
