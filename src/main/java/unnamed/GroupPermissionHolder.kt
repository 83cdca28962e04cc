package unnamed

/**
 * The permission is fixed at construction and cannot change afterwards.
 */
class GroupPermissionHolder(val permission: Permission) : GroupPolicy {
  enum class Permission {
    /** authorized admin only */
    ONLY_ADMIN,

    /** permission given to all group members. */
    ALL_MEMBER
  }
}
