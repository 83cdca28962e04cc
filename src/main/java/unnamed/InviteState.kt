package unnamed

/** What the invite setting page shows: who may invite members to the group. */
data class InviteState(val permissionHolder: GroupPermissionHolder)
