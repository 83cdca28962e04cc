/*
 * Rebuilds three read-only views from a list of SimpleUserInfo: a UserKey per user in input order,
 * a map giving each key an empty user list, and a count of 1 per userId and name label. Each
 * populate call replaces all three, discarding the previous result.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.UserInfo
import unnamed.ItemKey.UserKey

/**
 * 선택 가능한 항목 목록과 각 항목에 매핑된 사용자 정보를 보관합니다.
 */
class UserSelectionState {
    var selectableUsers: List<ItemKey> = mutableListOf()
        private set

    var usersByItem: Map<ItemKey, List<UserInfo>> = mutableMapOf()
        private set

    var countByKey: Map<KeyedLabel, Int> = mutableMapOf()
        private set

    fun populate(simpleUsers: List<SimpleUserInfo>) {
        // The fields are cleared first, and the final assignments replace these LinkedHashMaps
        // with HashMaps, so the resulting maps do not keep insertion order.
        selectableUsers = mutableListOf()
        usersByItem = LinkedHashMap()
        countByKey = LinkedHashMap()

        val userInfos = simpleUsers.map { simpleUser ->
            UserInfo().apply {
                userId = simpleUser.userId
                name = simpleUser.name
                profileImage = simpleUser.profileImage
                organizationId = simpleUser.organizationId
                rank = simpleUser.rank
                departmentId = simpleUser.departmentId
                // The department name is written only if department is already non-null on the new
                // UserInfo; otherwise departmentName is dropped.
                department?.name = simpleUser.departmentName
                jobPosition = simpleUser.jobPosition
                jobType = simpleUser.jobType
                status = simpleUser.status
                placeholder = simpleUser.placeholder
                message = simpleUser.message
                userStatus = simpleUser.userStatus
            }
        }.map(::UserKey)

        val combinedItems = userInfos.toList()

        val counts = HashMap<KeyedLabel, Int>()
        for (user in simpleUsers) {
            // Counts are set, not summed: three entries with the same userId and name still yield
            // one label mapped to 1.
            counts[KeyedLabel(user.userId, user.name)] = 1
        }

        val users = HashMap<ItemKey, List<UserInfo>>()
        for (item in combinedItems) {
            // Every key starts with an empty list, and keys merge only where UserKey equality
            // treats them as equal.
            users[item] = emptyList()
        }

        selectableUsers = combinedItems
        usersByItem = users
        countByKey = counts
    }
}
