/*
 * Rx mapper that turns (user, member type) pairs plus an optional owner index into admin-selection
 * items, ordered owner first, then admins, then ordinary members. It fetches every needed
 * department in one repository call and builds one item per user with a formatted job description
 * and department name. It then splits the items into the three groups, sorts each with its own
 * ItemComparator argument and concatenates them.
 */
package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class MemberListMapper(
        private val repository: FeedRepositories,
        private val params: FeedRepositories.MemberInfo
) : Function<Pair<List<Pair<SimpleUserInfo, Int>>, Long?>,
        List<FeedGroupSettingSelectAdminItem>> {

    override fun apply(userInfoAndMemberTypeList: Pair<List<Pair<SimpleUserInfo, Int>>, Long?>):
            List<FeedGroupSettingSelectAdminItem> {

        // When this is null, nobody goes to the owner group, and only memberType decides between
        // admin and member.
        val groupOwnerIndex = userInfoAndMemberTypeList.second
        // toSet removes duplicate department ids before the single lookup, whose result is keyed
        // by department id.
        val departmentMap: Map<Long, DepartmentInfo> = repository.departmentRepository
                .getDepartments(userInfoAndMemberTypeList.first.map { it.first.departmentId }.toSet())

        return userInfoAndMemberTypeList.first.map {
            val simpleUserInfo = it.first

            val jobDescription = formatJobDescription(simpleUserInfo.jobPosition, simpleUserInfo.jobType)

            // A user whose department is missing from the map gets an empty department name
            // instead of failing.
            FeedGroupSettingSelectAdminItem(
                    params.teamId,
                    simpleUserInfo.userIndex,
                    it.second,
                    simpleUserInfo.profileImage,
                    simpleUserInfo.name,
                    jobDescription,
                    departmentMap[simpleUserInfo.departmentId]?.name ?: ""
            )
        }.run {
            val ownerGroup = ArrayList<FeedGroupSettingSelectAdminItem>()
            val adminGroup = ArrayList<FeedGroupSettingSelectAdminItem>()
            val memberGroup = ArrayList<FeedGroupSettingSelectAdminItem>()
            val resultList = ArrayList<FeedGroupSettingSelectAdminItem>()
            forEach { member: FeedGroupSettingSelectAdminItem ->
                val userIndex = member.userIndex
                // The owner check comes first, so an owner whose memberType is 2 still lands in
                // the owner group.
                if (groupOwnerIndex != null && userIndex == groupOwnerIndex) { // 现任群主
                    ownerGroup.add(member)
                } else if (member.memberType == 2) { // 普通管理员
                    adminGroup.add(member)
                } else { // 普通群成员
                    memberGroup.add(member)
                }
            }
            // Groups of zero or one item skip sorting. Because the groups are concatenated
            // afterwards, group order always outranks comparator order.
            if (ownerGroup.size > 1) ownerGroup.sortWith(ItemComparator(0))
            if (adminGroup.size > 1) adminGroup.sortWith(ItemComparator(1))
            if (memberGroup.size > 1) memberGroup.sortWith(ItemComparator(2))
            // Example: owner index 5 with users 5 (type 2), 7 (type 1) and 9 (type 2) gives 5,
            // then 9, then 7.
            resultList.apply {
                addAll(ownerGroup)
                addAll(adminGroup)
                addAll(memberGroup)
            }
        }
    }
}
