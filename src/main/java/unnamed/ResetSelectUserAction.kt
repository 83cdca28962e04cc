/*
 * Rx Action that, when run, posts StateChanged(false) as the select-user view model's current
 * event.
 */
package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.ui.select.user.SelectUserViewModel

class ResetSelectUserAction(val viewModel: SelectUserViewModel) : Action {
    override fun run() {
        viewModel.events.value = SelectUserEvent.StateChanged(false)
    }
}
