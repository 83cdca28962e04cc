/*
 * Builds a full UserInfo for each requested user id from a map of simple user info, adds PC and
 * mobile status from the online status repository, and returns the results keyed by userId, paired
 * with the unchanged simple map.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

class UserInfoMapper7(private val userIds: List<Number>): Function<Pair<Map<Long, SimpleUserInfo>, OnlineStatusRepository>, Pair<Map<Long, UserInfo>, Map<Long, SimpleUserInfo>>>{
    override fun apply(pair: Pair<Map<Long, SimpleUserInfo>, OnlineStatusRepository>): Pair<Map<Long, UserInfo>, Map<Long, SimpleUserInfo>> {
        val simpleMap = pair.first
        val onlineStatusRepository = pair.second

        // Ids become Long for lookup; ids missing from the map give null and are dropped by
        // filterNotNull, so ids 1, 2 and 3 with only 1 and 3 known give two entries.
        return userIds.map { simpleMap[it.toLong()]?.run {
            UserInfo().apply {
                userId = this@run.userId
                name = this@run.name
                setProfileImage(this@run.profileImage)
                organizationId = this@run.organizationId
                departmentId = this@run.rank
                rank = this@run.rank
                // Sets the name only when the new UserInfo already has a department; otherwise the
                // name is dropped.
                department?.name = this@run.departmentName
                jobPosition = this@run.jobPosition
                jobType = this@run.jobType
                status = this@run.status
                placeholder = this@run.placeholder
                message = this@run.message
                userStatus = this@run.userStatus
                // Queried once for each user found, with the same id used for the map lookup.
                val onlineInfo = onlineStatusRepository.getOnlineInfo(it.toLong())
                profileStatus = onlineInfo.pcStatus
                memberStatus = onlineInfo.mobileStatus
            }
        } }
                .filterNotNull()
                .associateBy(UserInfo::userId) to simpleMap
    }
}
