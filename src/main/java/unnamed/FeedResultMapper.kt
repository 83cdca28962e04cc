package unnamed

import com.peltavex.teamup.api.retrofit.response.PostFeedResult
import io.reactivex.functions.Function

/**
 * Stateless Rx mapper that unwraps a feed response into its FeedList.
 */
object FeedResultMapper : Function<PostFeedResult, FeedList> {

    override fun apply(result: PostFeedResult): FeedList {
        return result.feedList
    }

}
