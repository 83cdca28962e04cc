/*
 * Looks up simple user info in entry.teamIndex for the liker ids, in like order with duplicates
 * kept, then LikedUsersResultMapper pairs the result with the original likes.
 */
package unnamed

import com.peltavex.teamup.data.model.Like
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class LikedUserIdsMapper(val owner: FeedSyncUseCase, val entry: FeedSyncUseCase.FeedKey) :
    Function<ArrayList<Like>, Single<Pair<List<SimpleUserInfo>, ArrayList<Like>>>> {
    override fun apply(likes: ArrayList<Like>): Single<Pair<List<SimpleUserInfo>, ArrayList<Like>>> {
        return owner.userRepository.getSimpleUserInfoList(entry.teamIndex, likes.map { it.userId }).map(LikedUsersResultMapper(likes))
    }
}
