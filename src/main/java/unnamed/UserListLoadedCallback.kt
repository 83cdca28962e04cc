/*
 * Receives a label with its user groups, hides the list's loading spinner and hands both to the
 * fragment's adapter.
 */
package unnamed

import android.view.View

class UserListLoadedCallback(private val owner: UserListFragment) : (Pair<String, List<UserGroupItem>>) -> Unit {

    override fun invoke(value: Pair<String, List<UserGroupItem>>) {
        val label = value.first
        val groups = value.second
        owner.binding.userListLoadingView.loadingProgress.visibility = View.GONE
        owner.userListAdapter.updateItems(label, groups)
    }
}
