package unnamed

import com.peltavex.teamup.data.model.FeedReplyInfo
import io.reactivex.functions.Consumer

/** The fetched reply's files are marked as belonging to that reply. */
class FeedReplyMapper(private val replyId: Long) : Consumer<FeedReplyInfo> {
    override fun accept(reply: FeedReplyInfo) {
        reply.files?.forEach { it.replyId = replyId }
    }
}
