/*
 * Turns a pair of users and likes into FeedLikedUserDetails for one team, and looks up each user's
 * department name by rank in a single batch.
 */
package unnamed

import com.peltavex.teamup.data.model.Like
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function
import unnamed.StringUtils.join

class LikedUsersMapper(private val repository: FeedSyncUseCase,
                       private val mapper: FeedSyncUseCase.FeedKey): Function<Pair<List<SimpleUserInfo>, ArrayList<Like>>, FeedLikedUserDetails> {
    override fun apply(t: Pair<List<SimpleUserInfo>, ArrayList<Like>>): FeedLikedUserDetails {
        val pair = t as Pair<*, *>
        val users = pair.first as List<SimpleUserInfo>
        val likes = pair.second as ArrayList<Like>
        // Duplicate ranks collapse here, so the batch lookup receives each rank once.
        val departmentIds = users.map { it.rank }.toSet()
        val teamDepartments = repository.departmentRepository.getDepartments(departmentIds)
        // Users and likes are paired by index, so likes must have at least as many entries as
        // users or likes[i] throws. The count passed is likes.size, not users.size.
        return FeedLikedUserDetails(mapper.teamIndex, users.mapIndexed { i, user ->
            val department = teamDepartments[user.rank]
            FeedLikedUserDetail(
                    user.userId,
                    user.profileImage,
                    join(user.department, user.position),
                    user.name,
                    department?.name,
                    likes[i].createdAt
            )
        }, likes.size)

    }
}
