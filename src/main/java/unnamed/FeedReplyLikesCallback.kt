/*
 * Copies a like result onto the reply that FeedRepository.findReply locates, setting its count and
 * liked flag. Nothing happens if no reply is found.
 */
package unnamed

import com.peltavex.teamup.data.model.Likes
import io.reactivex.functions.Consumer

internal class FeedReplyLikesCallback<T>(
    private val owner: FeedRepository,
    private val feedId: Long,
    private val replyId: Long) : Consumer<Likes> {
    override fun accept(likes: Likes) {
        FeedRepository.findReply(
            owner,
            feedId,
            replyId)?.reply?.let {
            it.likeCount = likes.count
            it.liked = likes.liked
        }
    }
}
