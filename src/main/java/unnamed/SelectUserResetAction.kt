package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserViewModel

class SelectUserResetAction(val viewModel: SelectUserViewModel): zj4 {

    /**
     * Posts Progress(false) to the event stream whenever this action runs.
     */
    override fun run() {
        viewModel.event.k(SelectUserEvent.Progress(false))
    }
}
