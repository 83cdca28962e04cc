package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserViewModel

/**
 * Deferred action that invites the given valid users again through the owner's view model.
 */
class ValidUsersUpdater(private val owner: InviteErrorHandler<*>, private val validUsers: Collection<Long>) : () -> Unit {
    override fun invoke() {
        owner.viewModel.invite(validUsers)
    }
}
