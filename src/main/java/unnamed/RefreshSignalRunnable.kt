package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserViewModel

class RefreshSignalRunnable(val model: SelectUserViewModel) : zj4 {

    override fun run() {
        // Emits a refresh signal carrying false each time it runs.
        model.refreshSignal.k(SelectUserEvent.RefreshSignal(false))
    }
}
