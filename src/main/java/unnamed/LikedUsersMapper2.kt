package unnamed

import com.peltavex.teamup.data.model.Likes
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/**
 * Builds liked-user rows, pairing each user with the like entry at the same position.
 */
internal class LikedUsersMapper2(private val parent: FeedUserRepositories3.FeedPageParams) : Function<Pair<List<SimpleUserInfo>, Likes>, ReplyLikedUsersState> {
    override fun apply(t: Pair<List<SimpleUserInfo>, Likes>): ReplyLikedUsersState {
        val userInfoList = t.first.mapIndexed { index, simpleUserInfo ->
            ReplyLikedUserDetail(
                    feedId = parent.feedId,
                    userId = simpleUserInfo.userId,
                    source = simpleUserInfo.source,
                    nick = joinPath(
                            simpleUserInfo.nickname,
                            simpleUserInfo.teamNickname
                    ),
                    gender = simpleUserInfo.gender,
                    thumbImage = simpleUserInfo.thumbImage,
                    addedLike = t.second.likes[index].addedLike


            )
        }

        return ReplyLikedUsersState(
                userList = userInfoList,
                showMore = t.second.hasMore
        )
    }
}
