package unnamed

import com.peltavex.teamup.data.model.Like
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class LikedUsersMapper(private val repository: FeedSyncUseCase,
                       private val mapper: FeedSyncUseCase.FeedKey): Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        val pair = t as Pair
        val users = pair.first as List<SimpleUserInfo>
        // likes is read by the same index as users, so it needs at least as many entries.
        val likes = pair.second as ArrayList<Like>
        val departmentIds = users.map { it.departmentId }.toSet()
        // Departments are fetched once for the distinct ids, not once per user.
        val teamDepartments = repository.departmentRepository.getDepartments(departmentIds)
        return FeedLikedUserDetails(mapper.feedId, users.mapIndexed { i, user ->
            val department = teamDepartments[user.departmentId]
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
