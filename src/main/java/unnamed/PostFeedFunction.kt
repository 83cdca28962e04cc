/*
 * Posts a feed once a vote creation result is available. It builds the request body from the use
 * case parameters and the vote item's value, then sends it to the chosen feed group through the
 * repository API's edge API.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.request.PostFeedRequestBody
import com.peltavex.teamup.api.retrofit.response.PostFeedResult
import io.reactivex.functions.Function
import io.reactivex.Single

class PostFeedFunction(
    @JvmField val builder: FeedPostUseCase,
    @JvmField val params: FeedPostUseCase.Param
) : Function<VoteCreationRequestItem, Single<PostFeedResult>> {
    override fun apply(voteCreationRequestItem: VoteCreationRequestItem): Single<PostFeedResult> {
        val feedRepository = builder.feedRepository
        val postParams = params
        val feedDataSource = feedRepository.api
        // Force push is encoded as 1 or 0; tag users, tag feeds and attachments pass through
        // unchanged.
        val body = PostFeedRequestBody(
            postParams.content,
            if (postParams.isForcePush) 1 else 0,
            postParams.tagUsers,
            postParams.tagFeeds,
            postParams.attachFiles,
            voteCreationRequestItem.value
        )
        // Feed type 2 is sent for mark-up content, 1 otherwise
        return feedDataSource.edgeApi.postFeed(postParams.feedGroup, if (postParams.hasMarkUp) 2 else 1, body)
    }
}
