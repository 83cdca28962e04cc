/*
 * An Rx consumer that copies a Likes result's count and liked flag onto the cached reply for the
 * group and reply ids; nothing changes if findReply returns null.
 */
package unnamed

import com.peltavex.teamup.data.model.Likes
import io.reactivex.functions.Consumer

internal class LikesUpdateCallback<T>(
    private val repository: FeedRepository,
    private val groupId: Long,
    private val replyId: Long
) : Consumer<T> {
    override fun accept(t: T) {
        val likes = t as Likes
        repository.findReply(groupId, replyId)?.apply {
            reply.likeCount = likes.count
            reply.liked = likes.liked
        }
    }
}
