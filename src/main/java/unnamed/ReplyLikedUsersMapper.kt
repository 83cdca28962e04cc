/*
 * Turns a page of liked users and the like record into a liked-users state: each user becomes a
 * detail row dated by the like at the same index, its position name built by joinPath.
 */
package unnamed

import com.peltavex.teamup.data.model.Likes
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function
import unnamed.TextPathUtils.joinPath

/**
 * Builds liked-user rows, pairing each user with the like entry at the same position.
 */
internal class ReplyLikedUsersMapper(private val parent: ReplyLikedUsersRepositories.FeedPageParams) : Function<Pair<List<SimpleUserInfo>, Likes>, ReplyLikedUsersState> {
    override fun apply(t: Pair<List<SimpleUserInfo>, Likes>): ReplyLikedUsersState {
        // Pairing is by index, so the user list must follow the order of likes.users and be no
        // longer, or the lookup throws.
        val userInfoList = t.first.mapIndexed { index, simpleUserInfo ->
            ReplyLikedUserDetail(
                    teamIndex = parent.teamIndex,
                    userIndex = simpleUserInfo.userId,
                    profileImage = simpleUserInfo.profileImage,
                    positionName = joinPath(
                            simpleUserInfo.departmentPath,
                            simpleUserInfo.positionName
                    ),
                    name = simpleUserInfo.name,
                    departmentName = simpleUserInfo.departmentName,
                    created = t.second.users[index].createdAt


            )
        }

        // More is offered when the total like count exceeds the entries loaded; for example, 25
        // likes with 20 loaded sets showMore.
        return ReplyLikedUsersState(
                replyLikedUserDetails = userInfoList,
                showMore = t.second.count > t.second.users.size
        )
    }
}
