/*
 * Turns a userId-to-info map into a list ordered exactly like userIds, one entry per id,
 * duplicates included, inserting a placeholder for any id the map lacks.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.rnc.R
import io.reactivex.functions.Function

class UserInfoListMapper2(private val contextHolder: TeamUserRepository,
                         private val userIds: List<Long>) :
        Function<Map<Long, SimpleUserInfo>, List<SimpleUserInfo>> {
    override fun apply(result: Map<Long, SimpleUserInfo>): List<SimpleUserInfo> {
        val userList = ArrayList<SimpleUserInfo>(
                userIds.size)
        for (userId in userIds) {
            var userInfo: SimpleUserInfo? = result[userId]
            if (userInfo == null) {
                // Placeholder entry for users missing from the lookup
                val nickname = contextHolder.context.getString(R.string.unknown_user)
                userInfo = SimpleUserInfo(userId, nickname, "", 0, 0, "",
                        "", "", "", "", "", true)
            }
            userList.add(userInfo)
        }
        return userList
    }
}
