/*
 * Declares one callback for each UserGroupItem variant, one pairing a GroupUser with a
 * BookmarkAction, and an onDismiss with no argument. SimpleGroupItem has two separate handlers.
 */
package unnamed

interface NotiActionHandler {
    fun handleGroupUser(item: UserGroupItem.GroupUser)
    fun handleGroupUserAction(item: UserGroupItem.GroupUser, action: UserListAdapter.BookmarkAction)
    fun handleGroupUserShown(item: UserGroupItem.GroupUser)
    fun handleSimpleGroupItem(item: UserGroupItem.SimpleGroupItem)
    fun handleGroupItem(item: UserGroupItem.GroupItem)
    fun handleSimpleGroupItemAlt(item: UserGroupItem.SimpleGroupItem)
    fun handleDerivedGroupItem(item: UserGroupItem.DerivedGroupItem)
    fun handleUserGroupUi(item: UserGroupItem.UserGroupUI)
    fun onDismiss()
}
