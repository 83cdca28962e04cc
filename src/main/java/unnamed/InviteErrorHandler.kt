/*
 * Rx error consumer for inviting users. Errors other than InvalidUserException go to the view
 * model's handleError. For that exception, the invalid ids are removed from the invited users, and
 * the view model either shows an error message or asks to confirm with the users who remain.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.select.user.SelectUserViewModel
import com.peltavex.teamup.util.InvalidUserException
import io.reactivex.functions.Consumer

class InviteErrorHandler<T>(
    val viewModel: SelectUserViewModel,
    val invitedUsers: Collection<Long>,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val err = t as Throwable
        if (err !is InvalidUserException) {
            viewModel.handleError(err)
        } else {
            // Set difference: invited [1, 2, 3] minus invalid [2] leaves [1, 3], so the confirm
            // path is taken; if all are invalid, the message is shown.
            val users = invitedUsers - err.invalidUserIds
            if (users.isEmpty()) {
                viewModel.events.value = SelectUserEvent.ShowMessage(R.string.error_invite_user, -1)
            } else {
                viewModel.events.value = SelectUserEvent.Confirm(ValidUsersUpdater(this, users))
            }
        }
    }
}
