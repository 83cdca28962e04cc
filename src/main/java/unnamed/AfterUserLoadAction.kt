package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Action

/** The team's users were read (or not): the loading view goes. */
class AfterUserLoadAction(private val viewModel: UserViewModel) : Action {
    override fun run() {
        viewModel.loadingFinishedEvent.value = Event(Unit)
    }
}
