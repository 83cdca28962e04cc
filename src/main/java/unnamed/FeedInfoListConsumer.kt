/*
 * Parses each feed's tag feeds and tag users in place, skipping either step when ViewUtils.isEmpty
 * reports that field empty.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Consumer

object FeedInfoListConsumer :
    Consumer<List<FeedInfo>> {
    override fun accept(feedInfoList: List<FeedInfo>) {
        for (feedInfo in feedInfoList) {
            if (!ViewUtils.isEmpty(feedInfo.tagFeeds)) {
                feedInfo.parseTagFeeds(feedInfo.tagFeeds)
            }
            if (!ViewUtils.isEmpty(feedInfo.tagUsers)) {
                feedInfo.parseTagUsers(feedInfo.tagUsers)
            }
        }
    }
}
