package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Function

/** Hands a page of recent feeds on item by item, so they can be sorted. */
object RecentFeedsUnwrapper : Function<List<FeedInfo>, Iterable<FeedInfo>> {
    override fun apply(feeds: List<FeedInfo>): Iterable<FeedInfo> = feeds
}
