package unnamed

import com.peltavex.teamup.api.retrofit.response.PostFeedResult
import io.reactivex.functions.Function

/**
 * Stateless Rx mapper that unwraps a new post's response into the post's index.
 */
object FeedResultMapper : Function<PostFeedResult, Long> {

    override fun apply(result: PostFeedResult): Long {
        return result.feedIndex
    }

}
