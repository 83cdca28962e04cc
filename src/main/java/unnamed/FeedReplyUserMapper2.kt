/*
 * Maps a loaded SimpleUserInfo back to the feed reply it belongs to. Before that, it applies the
 * reply's raw text and data once, then caches the reply with its author in the owner's reply cache
 * under the feed index. The input is cast, so any other type throws ClassCastException.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedReplyInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class FeedReplyUserMapper2<T, R>(
    private val repository: FeedReplyLoader,
    private val feedReply: FeedReplyInfo
) : Function<T, R> {
    override fun apply(o: T): R {
        val user = o as SimpleUserInfo
        with(feedReply) {
            // Raw fields are applied only while isRawApplied is false, and empty raw values are
            // skipped.
            if (!isRawApplied()) {
                if (!ViewUtils.isEmpty(feedReply.rawText)) {
                    applyRawText(feedReply.rawText)
                }
                if (!ViewUtils.isEmpty(feedReply.rawData)) {
                    applyRawData(feedReply.rawData)
                }
            }
        }

        // Cache the reply together with its author under the feed index
        val replyRepository = repository.owner.feedReplyRepository
        val feedIndex = repository.feed.index
        val replies = replyRepository.replyCache.get(feedIndex, null)
        val entry = FeedReplyEntry(feedReply, user)
        if (replies == null) {
            replyRepository.replyCache.put(feedIndex, mutableListOf(entry))
        } else {
            replies.add(entry)
            // The list is re-sorted after each add, so FeedReplyEntry must be Comparable and the
            // cached order follows its comparison rather than arrival order.
            replies.sort()
        }
        return feedReply as R
    }
}
