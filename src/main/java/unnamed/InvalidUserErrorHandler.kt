/*
 * Handles invite failures. For an InvalidUserException it removes the rejected ids, then either
 * reports that no one is left or asks to confirm inviting the rest. Any other error goes to the
 * view model's generic handler.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.select.user.SelectUserViewModel
import com.peltavex.teamup.util.InvalidUserException
import io.reactivex.functions.Consumer

class InvalidUserErrorHandler(
    private val viewModel: SelectUserViewModel,
    private val userIds: Collection<Long>
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        if (t is InvalidUserException) {
            // Set difference keeps the requested order. For example, ids [1, 2, 3] with invalid
            // [2] leave [1, 3].
            val activeUsers = userIds - t.invalidUserIds
            if (activeUsers.isEmpty()) {
                // Every requested user was rejected, so there is nothing to confirm and an error
                // message is shown instead.
                viewModel.events.value = SelectUserEvent.ShowMessage(R.string.error_invite_user, -1)
            }
            else {
                viewModel.events.value = SelectUserEvent.Confirm { viewModel.invite(activeUsers) }
            }
        }
        else {
            viewModel.handleError(t)
        }
    }
}
