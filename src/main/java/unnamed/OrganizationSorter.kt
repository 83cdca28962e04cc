package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.ParentInfo
import com.peltavex.teamup.data.model.UserGroupInfo
import com.peltavex.teamup.data.model.UserInfo

object OrganizationSorter {

    /**
     * Moves users that have a group name into user groups inside the organization list
     */
    fun buildOrganizationList(organizationElements: List<OrganizationElement>): List<OrganizationElement> {
        return groupAndSort(organizationElements)
    }

    /**
     * Groups users by their group name and inserts the groups into a copy of the list
     * 
     * Logic:
     * 1. Remove users with a non-empty group name from the list
     * 2. Group them by group name into user groups, sorted by group name
     * 3. Insert each group after the last user group; if there is none, after the last
     *    user or department (depending on the build config), then after the first parent,
     *    then after the first group row of the group's team, otherwise at the top
     */
    fun groupAndSort(
        organizationList: List<OrganizationElement>,
        compteId: Long? = null,
        userId: Long? = null
    ): List<OrganizationElement> {
        // Works on a copy, so the caller's list is left unchanged.
        val organization = organizationList.toMutableList()
        val userOrganization = organization.filterIsInstance<UserInfo>()

        // label is the group name. Users with an empty label stay where they are.
        val userOrganizationGroupNameNull = userOrganization.filter { it.label != "" }

        if (userOrganizationGroupNameNull.isNotEmpty()) {
            // This cast relies on toMutableList returning an ArrayList.
            val asAny = organization as ArrayList<OrganizationElement>
            asAny.removeAll(userOrganizationGroupNameNull)
            val result = userOrganizationGroupNameNull.groupBy { (it as UserInfo).label }
            val map = result

            val filterValues = map.filterValues { it.isNotEmpty() }
            val userInfos = filterValues

            val mapped = userInfos.map {
                // The group id comes from the group's first user. A null compteId or userId
                // becomes 0.
                UserGroupInfo(
                    it.value.first().labelIndex.toLong(),
                    it.key,
                    it.value,
                    compteId ?: 0L,
                    userId ?: 0L
                )
            }
            // Groups are inserted in ascending groupName order.
            val sorted = mapped.sortedWith(OrganizationGroupComparator<UserGroupInfo>())

            sorted.forEach { element ->
                val currentLabelIndex = element.members.first().note

                // Groups inserted earlier in this loop count as user groups too, so each new group
                // lands after them and the sorted order is kept.
                var index = asAny.indexOfLast { it is UserGroupInfo }

                if (index < 0) {
                    index = if (BuildConfig.ENABLE_ORGANIZATION_USER_FIRST)
                        asAny.indexOfLast { it is UserInfo }
                    else
                        asAny.indexOfLast { it is DepartmentInfo }
                }

                if (index < 0)
                    index = asAny.indexOfFirst { it is ParentInfo }

                if (index < 0) {
                    // Last fallback: the row whose groupName equals the team name of the group's
                    // first user.
                    index = asAny.indexOfFirst {
                        (it as? GroupRow)?.groupName == currentLabelIndex
                    }
                }

                // If no anchor was found, index is -1 and the group goes to position 0.
                asAny.add(index + 1, element)
            }
        }

        return organization
    }

    private class OrganizationGroupComparator<T> :
        Comparator<T> {
        override fun compare(p0: T?, p1: T?): Int {
            return compareValues(
                (p0 as UserGroupInfo).groupName,
                (p1 as UserGroupInfo).groupName
            )
        }

    }
}
