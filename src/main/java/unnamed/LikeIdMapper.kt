/*
 * Turns a Likes result into a Single of the liked users' info paired with the same Likes, for use
 * as an RxJava flatMap step.
 */
package unnamed

import com.peltavex.teamup.data.model.Likes
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class LikeIdMapper(val useCase: ReplyLikedUsersRepositories,
                   val params: ReplyLikedUsersRepositories.FeedPageParams) : Function<Likes, Single<Pair<List<SimpleUserInfo>, Likes>>> {
    // 좋아요 사용자 id 목록에서 사용자 정보 목록을 가져옵니다.
    override fun apply(likes: Likes): Single<Pair<List<SimpleUserInfo>, Likes>> =
            useCase.userRepository.getSimpleUserInfoList(params.teamIndex, likes.users.map { it.userId })
                    .map(LikesPairMapper<SimpleUserInfo, Unit>(likes))
}
