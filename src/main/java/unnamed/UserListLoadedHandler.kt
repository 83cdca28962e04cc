/*
 * An empty user list raises a one-off empty event. Otherwise every user except the current one is
 * fetched for the view model's club.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.ui.userlist.UserViewModel

class UserListLoadedHandler(
    private val viewModel: UserViewModel
) : (List<UserInfo>) -> Unit {

    override fun invoke(userList: List<UserInfo>) {
        if (userList.isEmpty()) {
            viewModel.emptyListEvent.setValue(Event(Unit))
            return
        }
        val clubId = viewModel.getClubId()
        // Example: ids 1, 2, 3 with myUserId 2 fetch [1, 3]. A list holding only the current user
        // still calls fetchUsers, with an empty list.
        val targetUserIds = userList
            .filter { it.userId != viewModel.myUserId }
            .map { it.userId }
        viewModel.fetchUsers(clubId, targetUserIds)
    }
}
