/*
 * A sealed hierarchy of user and group list items, each with an index. Only UserGroupUI is a data
 * class, so the other items compare by identity.
 */
package unnamed

sealed class UserGroupItem {
    abstract val index: Long

    data class UserGroupUI(
        override val index: Long,
        val groupName: String,
        val users: List<GroupUser>,
    ) : UserGroupItem()

    class DerivedGroupItem(
        override val index: Long,
        val name: String,
        val createdAt: Long,
        val derived: NoteType
    ) : UserGroupItem()

    /**
     * participatedCount and numberOfUsers are constructor parameters only and are not stored.
     */
    open class SimpleGroupItem(
        override val index: Long,
        val name: String,
        val createdAt: Long,
        val description: String?,
        participatedCount: Int? = null,
        numberOfUsers: Int? = null
    ) : UserGroupItem()

    /**
     * A fixed GroupItem with index -10 that starts selected. Every instance is a new object, and
     * two instances are never equal.
     */
    class LazyInitGroup : GroupItem(
        index = -10,
        groupName = "Lazy Init",
        isSelected = true
    )

    /**
     * isSelected is a var, so selection changes in place on the same item.
     */
    open class GroupItem(
        override val index: Long,
        val groupName: String,
        var isSelected: Boolean
    ) : UserGroupItem()

    /**
     * createdAt, label and deviceCount are accepted but not kept as properties.
     */
    class GroupUser(
        override val index: Long,
        val email: String?,
        val name: String,
        createdAt: Long,
        val department: String?,
        val teamName: String?,
        val title: String?,
        val profileURL: String,
        val level: Int,
        val isOwner: Boolean,
        val positionString: String,
        val isActive: Boolean,
        val updatedAt: Long,
        label: String,
        deviceCount: Int,
        val isHidden: Boolean,
        val joinedAt: Long,
    ) : UserGroupItem()
}
