package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Function

/** Takes the sorted page of recent feeds as the list the writer mapping reads. */
object RecentFeedsMapper : Function<List<FeedInfo>, List<FeedInfo>> {
    override fun apply(feeds: List<FeedInfo>): List<FeedInfo> = feeds.toList()
}
