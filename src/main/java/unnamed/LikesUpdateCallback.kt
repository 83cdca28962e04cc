package unnamed

import com.peltavex.teamup.data.model.Likes

internal class LikesUpdateCallback<T>(
    private val repository: FeedRepository,
    private val groupId: Long,
    private val replyId: Long
) : ek4<T> {
    override fun b(t: T) {
        val likes = t as Likes
        // If the reply is not found locally, the likes result is dropped.
        repository.findReply(groupId, replyId)?.apply {
            reply.likeCount = likes.count
            reply.liked = likes.liked
        }
    }
}
