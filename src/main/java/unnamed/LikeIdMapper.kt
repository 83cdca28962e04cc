package unnamed

import com.peltavex.teamup.data.model.Likes
import io.reactivex.functions.Function

/**
 * Only user ids are sent. The Likes object is kept so LikesPairMapper can pair it with the result.
 */
class LikeIdMapper(val useCase: FeedUserRepositories3,
                   val params: FeedPageParams) : Function<Likes, Any> {
    // 좋아요 사용자 id 목록에서 사용자 정보 목록을 가져옵니다.
    override fun apply(likes: Likes): Any =
            useCase.userRepository.getSimpleUserInfoList(params.feedId, likes.likeList.map { it.userId })
                    .map(LikesPairMapper(likes))
}
