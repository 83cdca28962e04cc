/*
 * Sealed key types for department, group and user list items, each storing a Long key taken from
 * its model. Equality differs by subclass: departments compare by key, groups by name and
 * updatedAt with the id ignored, and users by userId plus teamId.
 */
package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.UserGroupInfo
import com.peltavex.teamup.data.model.UserInfo

sealed class ItemKey(val key: Long) {

    class DepartmentKey(
        val department: DepartmentInfo
    ) : ItemKey(department.index) {
        override fun equals(other: Any?) =
                (other is DepartmentKey) && (key == other.key)

        override fun hashCode() =
                key.hashCode()
    }

    class GroupKey(
        val group: UserGroupInfo
    ) : ItemKey(group.id) {
        /**
         * Two groups with different ids but the same name and update time are equal, while a group
         * whose updatedAt changes no longer equals its old key.
         */
        override fun equals(other: Any?) =
                (other is GroupKey) && (group.name == other.group.name) &&
                        (group.updatedAt == other.group.updatedAt)

        override fun hashCode() =
                group.name.hashCode() * 31 + group.updatedAt.hashCode()
    }

    class UserKey(
        val user: UserInfo
    ) : ItemKey(user.userId) {
        override fun equals(other: Any?) =
                (other is UserKey) && (key == other.key) &&
                        (user.teamId == other.user.teamId)

        /**
         * The same user in two teams yields two distinct keys.
         */
        override fun hashCode() =
                key.hashCode() * 31 + user.teamId.hashCode()
    }
}
