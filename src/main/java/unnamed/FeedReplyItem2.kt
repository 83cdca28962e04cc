package unnamed

import com.peltavex.teamup.data.model.FeedReplyInfo
import com.peltavex.teamup.data.model.SimpleUserInfo

/** A cached reply of a feed with its writer; ordered as the replies are. */
data class FeedReplyItem2(@JvmField val reply: FeedReplyInfo, @JvmField val user: SimpleUserInfo) : Comparable<FeedReplyItem2> {
    override fun compareTo(other: FeedReplyItem2) = reply.compareTo(other.reply)
}
