package unnamed

import com.peltavex.teamup.data.model.Likes

internal class FeedReplyLikesCallback<T>(
    private val owner: FeedRepository,
    private val feedId: Long,
    private val replyId: Long) : ek4<Likes> {
    override fun b(likes: Likes) {
        // If the reply or its payload is not found, the likes update is dropped.
        FeedRepository.findReply(
            owner,
            feedId,
            replyId)?.reply?.let {
            it.likeCount = likes.count
            it.liked = likes.liked
        }
    }
}
