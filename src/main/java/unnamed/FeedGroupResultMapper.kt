package unnamed

import com.peltavex.teamup.data.model.FeedGroup
import com.peltavex.teamup.data.model.FeedGroupInfo
import io.reactivex.functions.Function

/**
 * Hands on the feed group fetched after feedGroup was created.
 */
class FeedGroupResultMapper(val feedGroup: FeedGroup) : Function<FeedGroupInfo, FeedGroupInfo> {
    override fun apply(feedGroupInfo: FeedGroupInfo): FeedGroupInfo = feedGroupInfo
}
