/*
 * Sets a RefreshSignal(false) event on the view model's events when the action runs.
 */
package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserViewModel
import io.reactivex.functions.Action

class RefreshSignalRunnable(val model: SelectUserViewModel) : Action {

    override fun run() {
        model.events.value = SelectUserEvent.RefreshSignal(false)
    }
}
