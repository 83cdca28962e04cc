package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Function

/** Takes the page of bookmarked feeds as the list the writer mapping reads. */
object BookmarkFeedsMapper : Function<List<FeedInfo>, List<FeedInfo>> {
    override fun apply(feeds: List<FeedInfo>): List<FeedInfo> = feeds.toList()
}
