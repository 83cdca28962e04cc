package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserViewModel

/**
 * Deferred action that selects the given valid users on the owner's view model.
 */
class ValidUsersUpdater(private val owner: InviteErrorHandler, private val validUsers: Collection<*>) : () -> Unit {
    override fun invoke() {
        SelectUserViewModel.selectValidUsers(owner.viewModel, validUsers)
    }
}
