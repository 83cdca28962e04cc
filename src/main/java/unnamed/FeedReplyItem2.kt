package unnamed

import com.peltavex.teamup.data.model.FeedReplyInfo
import com.peltavex.teamup.data.model.SimpleUserInfo

class FeedReplyItem(var feedReplyInfo: FeedReplyInfo, var userInfo: SimpleUserInfo) : Comparable<FeedReplyItem> {

    /**
     * Ordering comes only from feedReplyInfo; userInfo plays no part in comparisons.
     */
    override fun compareTo(other: FeedReplyItem) = feedReplyInfo.compareTo(other.feedReplyInfo)
}
