/*
 * Holds the reply fetched first until its writer arrives, making the item FeedReplyUseCase stores.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedReplyInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

/** Pairs a loaded reply with its writer. */
class FeedReplyUserMapper(private val reply: FeedReplyInfo) : Function<UserInfo, FeedReplyItem> {
    /**
     * The writer is reduced to SimpleUserInfo, the form updateReply receives.
     */
    override fun apply(writer: UserInfo): FeedReplyItem = FeedReplyItem(reply, SimpleUserInfo.from(writer))
}
