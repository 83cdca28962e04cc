/*
 * When run, sets the view model's events value to Progress(false), the event that turns progress
 * off.
 */
package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserViewModel
import io.reactivex.functions.Action

class SelectUserResetAction(val viewModel: SelectUserViewModel): Action {

    override fun run() {
        viewModel.events.value = SelectUserEvent.Progress(false)
    }
}
