package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

class UserListMapper(private val repository: TeamUserRepository, private val teamId: Long, private val userIds: List<Number>) :
        Function<List<UserInfo>, List<UserInfo>> {
    override fun apply(userInfoList: List<UserInfo>): List<UserInfo> {
        // assign the team and the department rank to each user
        val resultUsers = userInfoList.onEach {
            it.teamId = teamId
            it.rank = it.department?.index ?: 0L
        }

        // fill in placeholder users for ids missing from the result
        return if (userIds.size != resultUsers.size) {
            val rawUsers = mutableMapOf<Long, UserInfo>()
            rawUsers.putAll(userIds.map {
                UserInfo.createUnknownUser(repository.context, teamId, it.toLong())
            }.associateBy { userInfo -> userInfo.userId })

            resultUsers.forEach { rawUsers[it.userId] = it }

            rawUsers.values.toList()
        } else {
            resultUsers
        }
    }
}
