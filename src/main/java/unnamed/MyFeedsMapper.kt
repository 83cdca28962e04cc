package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Function

/** Takes a page of one user's feeds (the own ones, or a user's page: UserPageLoader) as the list the writer mapping reads. */
object MyFeedsMapper : Function<List<FeedInfo>, List<FeedInfo>> {
    override fun apply(feeds: List<FeedInfo>): List<FeedInfo> = feeds.toList()
}
