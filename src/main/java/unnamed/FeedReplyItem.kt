/*
 * Pairs a feed reply with its author's user info, so the two can be stored, compared and sorted
 * together as one item; equals and hashCode both take both fields into account.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedReplyInfo
import com.peltavex.teamup.data.model.SimpleUserInfo

class FeedReplyItem(@JvmField var feedReply: FeedReplyInfo, var userInfo: SimpleUserInfo) : Comparable<FeedReplyItem> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so subclass instances never compare equal.
        if (javaClass != other?.javaClass) return false

        other as FeedReplyItem

        if (feedReply != other.feedReply) return false
        if (userInfo != other.userInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two field hashes with the usual 31 multiplier, covering the same fields
        // that equals checks.
        var result = feedReply.hashCode()
        result = 31 * result + userInfo.hashCode()
        return result
    }

    /**
     * Ordering comes only from feedReply; userInfo plays no part in comparisons.
     */
    override fun compareTo(other: FeedReplyItem) = feedReply.compareTo(other.feedReply)

    override fun toString(): String {
        return "FeedReply(feedReply=$feedReply, userInfo=$userInfo)"
    }
}
