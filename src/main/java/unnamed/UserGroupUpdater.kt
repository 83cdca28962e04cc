/*
 * Deferred action that updates group users with a one-element list of the request's index, passing
 * its joinedAt.
 */
package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel

class UserGroupUpdater(
    private val viewModel: UserViewModel,
    private val request: UserGroupItem.GroupUser
) : Function0<Unit> {
    override fun invoke() {
        viewModel.updateGroupUsers(request.joinedAt, listOf(request.index))
    }
}
