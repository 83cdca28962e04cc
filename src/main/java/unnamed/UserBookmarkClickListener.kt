/*
 * On click, bookmarks the captured selection for the view model's current team. It passes an
 * ArrayList copy of the selection.
 */
package unnamed

import android.view.View

class UserBookmarkClickListener(private val host: UserListFragment, private val selectedUsers: Collection<BookmarkUserInfo>) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val model = host.viewModel
        model.bookmarkUsers(model.getTeamIndex(), ArrayList(selectedUsers))
    }
}
