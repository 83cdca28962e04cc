/*
 * Callback that saves the user indexes of the given bookmark users under the view model's current
 * team id.
 */
package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel

class UserIdsSaver(private val viewModel: UserViewModel) :
    (List<BookmarkUserInfo>) -> Unit {
    override fun invoke(userIds: List<BookmarkUserInfo>) {
        val teamId = viewModel.currentTeamId()
        viewModel.saveUserIds(teamId, userIds.map { it.userIndex })
    }
}
