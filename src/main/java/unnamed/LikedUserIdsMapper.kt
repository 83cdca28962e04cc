package unnamed

import com.peltavex.teamup.data.model.Like
import io.reactivex.functions.Function

class LikedUserIdsMapper(val owner: FeedSyncUseCase, val entry: FeedSyncUseCase.FeedKey) :
    Function<ArrayList<Like>, Any> {
    /**
     * Looks up user info for every liker's id, then maps it together with the likes.
     */
    override fun apply(likes: ArrayList<Like>): Any {
        return owner.userRepository.getSimpleUserInfoList(entry.feedId, likes.map { it.userId }).map(LikedUsersResultMapper(likes))
    }
}
