/*
 * Each click calls the owner's loadUserBookmarks with the group user captured at construction.
 */
package unnamed

import android.view.View

class NoteSentItemClickListener(
    private val owner: UserListFragment,
    private val item: UserGroupItem.GroupUser
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        owner.loadUserBookmarks(item)
    }
}
