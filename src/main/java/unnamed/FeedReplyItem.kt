package unnamed

import com.peltavex.teamup.data.model.FeedReplyInfo
import com.peltavex.teamup.data.model.SimpleUserInfo

class FeedReplyItem(var feedReplyInfo: FeedReplyInfo, var userInfo: SimpleUserInfo) : Comparable<FeedReplyItem> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FeedReplyItem

        if (feedReplyInfo != other.feedReplyInfo) return false
        if (userInfo != other.userInfo) return false

        return true
    }

    /**
     * Combines both fields with the usual factor 31, matching equals, which requires the reply and
     * the user to match.
     */
    override fun hashCode(): Int {
        var result = feedReplyInfo.hashCode()
        result = 31 * result + userInfo.hashCode()
        return result
    }

    /**
     * Ordering comes only from feedReplyInfo; userInfo plays no part in comparisons.
     */
    override fun compareTo(other: FeedReplyItem) = feedReplyInfo.compareTo(other.feedReplyInfo)

    override fun toString(): String {
        return "FeedReply(feedReplyInfo=$feedReplyInfo, userInfo=$userInfo)"
    }
}
