/*
 * Value holder pairing a news entry with its user info and display names, exposed as plain Java
 * fields. Equality and hashing both use all four fields, so equal items hash alike.
 */
package unnamed

import com.peltavex.teamup.data.model.NewsInfo
import com.peltavex.teamup.data.model.SimpleUserInfo

class NewsFeedItem(
    @JvmField val newsInfo: NewsInfo,
    @JvmField val userInfo: SimpleUserInfo,
    @JvmField val feedUserName: String,
    @JvmField val parentReplyUserName: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsFeedItem) return false

        if (newsInfo != other.newsInfo) return false
        if (userInfo != other.userInfo) return false
        if (feedUserName != other.feedUserName) return false
        if (parentReplyUserName != other.parentReplyUserName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = newsInfo.hashCode()
        result = 31 * result + userInfo.hashCode()
        result = 31 * result + feedUserName.hashCode()
        // A null parentReplyUserName adds 0 to the hash, and equals compares it with !=, which
        // treats two nulls as equal.
        result = 31 * result + (parentReplyUserName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewsItem(newsInfo=$newsInfo, userInfo=$userInfo, feedUserName=$feedUserName, parentReplyUserName=$parentReplyUserName)"
    }
}
